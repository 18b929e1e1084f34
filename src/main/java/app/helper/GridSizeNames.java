/*
 * Bounds of the selectable board sizes, plus their display label taken from a string resource.
 */
package app.helper;

import android.content.Context;

import com.zalnotor.kenken.huawei.R;

/**
 * 棋盘大小（3 到 9）及其显示名称
 */
public final class GridSizeNames {
    public static final int MIN_SIZE = 3;
    public static final int MAX_SIZE = 9;

    // 例如 4 显示为 "4×4"
    public static String gridSizeLabel(Context context, int size) {
        // The size is passed as the format argument of grid_size_label.
        return context.getString(R.string.grid_size_label, size);
    }
}
