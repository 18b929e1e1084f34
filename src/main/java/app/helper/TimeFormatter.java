/*
 * Turns a millisecond duration plus a fixed offset into a clock string.
 */
package app.helper;

import java.util.Locale;

// 把毫秒时长格式化为 m:ss，满一小时为 h:mm:ss
public class TimeFormatter {
    public final int baseMillis; // added to every duration

    public TimeFormatter(int baseMillis) {
        this.baseMillis = baseMillis;
    }

    public String formatDuration(long millis) {
        // Integer division drops the partial second. For example, 3,725,400 ms gives 3725 s, shown
        // as 1:02:05; 59,500 ms with a base of 500 gives 1:00.
        long s = (millis + baseMillis) / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }
}
