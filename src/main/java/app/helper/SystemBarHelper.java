/*
 * Styles the window's system bars. One step lets the window draw bar backgrounds; the other paints
 * the navigation bar in the primary colour. The apply methods only forward to these two steps.
 */
package app.helper;

import android.app.Activity;
import android.view.WindowManager;

import com.zalnotor.kenken.huawei.R;

/**
 * 状态栏和导航栏的样式
 */
public final class SystemBarHelper {
    // 由窗口绘制系统栏背景，状态栏颜色才会生效
    public static void initStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    // 导航栏使用主题色
    public static void initSystemBars(Activity activity) {
        // As with the status bar, this colour shows only when the window draws bar backgrounds,
        // which initStatusBar sets.
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Alias for initStatusBar.
     */
    public static void applyStatusBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyNavigationBarStyle(Activity activity) {
        initSystemBars(activity);
    }
}
