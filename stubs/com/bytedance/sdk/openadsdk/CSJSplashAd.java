// Stand-in for the ad SDK's splash ad: shows a plain "Ad" view and closes it after a 3 s countdown.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class CSJSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private View view;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    public interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }

    // Adds the ad view; the listener (which may be set just after this call) hears the show at once
    // and the close (type 2, countdown over) 3 s later, unless the view was taken out of its container.
    public void showSplashView(ViewGroup container) {
        TextView text = new TextView(container.getContext());
        text.setText("Ad");
        view = text;
        container.addView(view);
        handler.post(() -> listener.onSplashAdShow(this));
        handler.postDelayed(() -> {
            if (view.getParent() != null) {
                listener.onSplashAdClose(this, 2);
            }
        }, 3000);
    }

    // Null until showSplashView has run.
    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    // The stand-in ad is never a download ad.
    public int getInteractionType() {
        return 0;
    }

    // No download, card or click-eye phase happens here, so these listeners are never called.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashCardListener(SplashCardListener listener) {
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    // The ad gives no click-eye size, so the caller's default applies.
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }
}
