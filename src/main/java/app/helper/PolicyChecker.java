/*
 * Reads the install date and launch count from a private preferences file. Reports true once the
 * app has been launched at least twice or has been installed for at least a day.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 判断是否可以展示广告：从第二次启动起，或安装满一天后。安装日期和启动次数由 SplashActivity 记录。
 */
public final class PolicyChecker {
    public static final int MIN_LAUNCH_TIMES = 2;
    /**
     * 24 hours in milliseconds, which is 86,400,000.
     */
    public static final long MIN_INSTALLED_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean isPolicyDialogDue(Context context) {
        SharedPreferences sp = context.getSharedPreferences("android_huawei_pref_file", 0);
        long installDate = sp.getLong("android_huawei_install_date", 0);
        int launchTimes = sp.getInt("android_huawei_launch_times", 0);
        // 没有安装日期说明开屏页从未运行过
        if (installDate == 0) {
            return false;
        }
        // For example, one launch with an install three hours ago gives false; a second launch
        // gives true at once.
        return launchTimes >= MIN_LAUNCH_TIMES || System.currentTimeMillis() - installDate >= MIN_INSTALLED_MILLIS;
    }
}
