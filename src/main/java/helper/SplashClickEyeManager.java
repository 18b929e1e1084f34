/*
 * Keeps the splash ad, its view and the card listener in one shared instance and adapts the ad
 * SDK's card callbacks. When the card is ready, the delegate marks it visible and the splash
 * finished, then calls onStart. When the card closes, it clears the visibility flag and calls
 * onClose only if the activity is still reachable. The flags live on the singleton, so every
 * delegate writes the same state.
 */
package helper;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 开屏卡片：开屏广告结束后展示的卡片及其状态（单例）。卡片一旦展示，finished 置位，
 * 开屏页自己不再打开主页，由卡片关闭时的监听打开。
 */
public final class SplashClickEyeManager {
    public interface SplashCardListener {
        void onStart();

        void onClose();
    }

    /**
     * 把 SDK 的卡片回调转给 SplashCardListener。
     */
    public static final class SplashCardDelegate implements CSJSplashAd.SplashCardListener {
        public final WeakReference<Activity> activityRef;
        public final CSJSplashAd splashAd;
        public final SplashCardListener listener;

        public SplashCardDelegate(Activity activity, CSJSplashAd splashAd, SplashCardListener listener) {
            // A weak reference keeps the delegate from holding the activity alive after it is
            // gone.
            this.activityRef = new WeakReference<>(activity);
            this.splashAd = splashAd;
            this.listener = listener;
        }

        @Override
        public void onSplashCardReadyToShow(CSJSplashAd ad) {
            instance.cardVisible = true;
            instance.finished = true;
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onSplashCardClick() {
        }

        @Override
        public void onSplashCardClose() {
            instance.cardVisible = false;
            // If the activity has been collected, onClose is skipped, so nothing runs for a page
            // that no longer exists.
            if (listener != null && activityRef.get() != null) {
                listener.onClose();
            }
        }
    }

    private static final SplashClickEyeManager instance = new SplashClickEyeManager();

    public static SplashClickEyeManager getInstance() {
        return instance;
    }

    public boolean finished = false;
    public boolean cardVisible = false;
    public SoftReference<CSJSplashAd> splashRef;
    public View splashView;
    public SoftReference<SplashCardListener> cardListenerRef;
    public SplashCardDelegate cardDelegate;
}
