/*
 * Holds the data for the shrunken small window in one shared instance: the splash ad, screen and
 * window sizes, the side and margins, and the animation length. All fields are public and callers
 * read and write them directly.
 */
package helper;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

/**
 * 开屏点睛：开屏广告缩成小窗时用到的广告、尺寸和位置（单例）。
 */
public final class ClickEyeManager {
    /**
     * 小窗动画结束时调用；默认什么也不做。
     */
    public interface ClickEyeCallback {
        default void onAnimationEnd() {
        }
    }

    private static final ClickEyeManager instance = new ClickEyeManager();

    public static ClickEyeManager getInstance() {
        return instance;
    }

    public boolean ready = false;
    /**
     * A soft reference lets the ad be reclaimed under memory pressure, so get() can return null.
     */
    public SoftReference<CSJSplashAd> splashAdRef;
    public final int[] location = new int[2];
    // 屏幕宽高，容器还没有布局时代替容器的宽高
    public int defaultWidth;
    public int defaultHeight;
    // 小窗宽高
    public int eyeViewWidth;
    public int eyeViewHeight;
    // 0 靠左，其他靠右
    public int eyeViewPosition = 1;
    public int eyeViewMargin = 48;
    public int eyeViewMarginBottom = 300;
    public long animationDuration = 300;
}
