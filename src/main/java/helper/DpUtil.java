/*
 * Converts dp to pixels with a cached screen density and reads the screen width and status bar
 * height from resources. It also detaches a view from its parent and lets an activity draw into
 * the display cutout area.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕尺寸与 dp 换算工具
 */
public final class DpUtil {
    // 屏幕密度，init 时记录；未 init 时第一次换算时读取
    public static float density = 0f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // A density of zero means it has not been read yet. The first call caches it, and later
        // calls reuse it whatever context they pass.
        if (density == 0f) {
            init(context);
        }
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource was not found, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0f;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // 刘海屏：内容延伸到刘海两侧的区域
    public static void applyCutout(Activity activity) {
        // The cutout mode field exists only from API 28; older versions keep their window
        // attributes unchanged.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }
}
