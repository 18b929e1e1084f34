/*
 * Receives the CSJ splash ad load and render results for SplashActivity. A load or render failure
 * sends the user on to the main activity. A render success shows the ad in the activity's
 * container and attaches the ad, download, card and click-eye listeners. It also fills the
 * SplashClickEyeManager and ClickEyeManager singletons with the ad, its view, its screen position
 * and the small-window size. Load success does nothing, so the ad appears only after rendering
 * succeeds.
 */
package com.zalnotor.kenken.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.lang.ref.SoftReference;

import helper.ClickEyeManager;
import helper.DpUtil;
import helper.SplashClickEyeManager;

public final class SplashAdLoadListener implements TTAdNative.CSJSplashAdListener {
    public final SplashActivity activity;
    /**
     * Given to the ad on render success; the constructor's SplashActivity.SplashAdCallback is
     * stored through this interface type.
     */
    public final CSJSplashAd.SplashAdListener splashListener;


    public SplashAdLoadListener(SplashActivity activity, SplashActivity.SplashAdCallback splashListener) {
        this.activity = activity;
        this.splashListener = splashListener;
    }

    @Override
    public final void onSplashLoadFail(final CSJAdError error) {
        // The error message is logged before the splash screen is left.
        SplashActivity.logSplashEvent(activity, error.getMsg());
        activity.launchMainActivity();
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        activity.launchMainActivity();
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        // A null ad returns before anything is stored or shown, and unlike the failure callbacks
        // it does not launch the main activity.
        if (csjSplashAd == null) return;
        // The ad is stored on the activity first, because every later step reads it back from
        // activity.splashAd.
        activity.splashAd = csjSplashAd;
        activity.splashAd.showSplashView(activity.splashContainer);
        activity.splashAd.setSplashAdListener(splashListener);
        // Only download-type ads get a download listener.
        if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            activity.splashAd.setDownloadListener(new SplashActivity.AppDownloadCallback());
        }

        // Handle splash ad card feature
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        CSJSplashAd splashAd = activity.splashAd;
        View view = splashAd.getSplashView();

        SplashClickEyeManager.SplashCardListener cardListener =
                new SplashClickEyeManager.SplashCardListener() {
                    @Override
                    public void onClose() {
                        // Closing the card opens the main activity, clears the splash container
                        // and finishes the splash activity.
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        if (activity.splashContainer != null) {
                            activity.splashContainer.removeAllViews();
                        }
                        activity.finish();
                    }

                    @Override
                    public void onStart() {
                    }
                };
        // The card flag is reset on every render, even when the view is null and nothing else
        // about the card is set.
        manager.cardVisible = false;
        if (view != null) {
            manager.splashRef = new SoftReference<>(splashAd);
            manager.splashView = view;
            manager.cardListenerRef = new SoftReference<>(cardListener);
            // The delegate gets the listener back through the soft reference just made; the local
            // cardListener still holds it strongly at this point, so get() returns it.
            SplashClickEyeManager.SplashCardDelegate delegate =
                    new SplashClickEyeManager.SplashCardDelegate(
                            activity, splashAd,
                            (SplashClickEyeManager.SplashCardListener) manager.cardListenerRef.get());
            manager.cardDelegate = delegate;
            splashAd.setSplashCardListener(delegate);
        }

        // Handle splash ad click-eye feature
        CSJSplashAd splashAd2 = activity.splashAd;
        View view2 = csjSplashAd.getSplashView();
        // Click-eye setup needs both the ad and its view; if either is missing, the method stops
        // after the card setup.
        if (splashAd2 == null || view2 == null) return;
        splashAd2.setSplashClickEyeListener(
                new SplashActivity.SplashClickEyeCallback(activity, splashAd2, activity.splashContainer,
                        view2));
        ClickEyeManager manager2 = ClickEyeManager.getInstance();
        View decor = activity.getWindow().getDecorView();
        // Set splash ad object
        manager2.splashAdRef = new SoftReference<>(splashAd2);
        // Set coordinates
        view2.getLocationOnScreen(manager2.location);
        // Set screen size
        manager2.defaultWidth = decor.getWidth();
        manager2.defaultHeight = decor.getHeight();
        Context context = MyApplication.appContext;
        // Set click-eye frame width and height
        int minScreenSize =
                Math.min(
                        context.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
                        context.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
        // The default window is 30% of the shorter screen side, in a 9:16 shape: for a 1080 by
        // 2340 screen, 1080 × 0.3 = 324 px wide and 324 × 16 / 9 = 576 px tall.
        int clickEyeWidth = Math.round(minScreenSize * 0.3f);
        int clickEyeHeight = Math.round(clickEyeWidth * 16 / 9f);
        // When the ad supplies its own click-eye size in dp, both dimensions are replaced by that
        // size converted to pixels.
        if (manager2.splashAdRef != null
                && manager2.splashAdRef.get() != null
                && manager2.splashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            clickEyeWidth =
                    DpUtil.dp2px(
                            context, manager2.splashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight =
                    DpUtil.dp2px(
                            context, manager2.splashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        }

        manager2.eyeViewWidth = clickEyeWidth;
        manager2.eyeViewHeight = clickEyeHeight;
    }
}
