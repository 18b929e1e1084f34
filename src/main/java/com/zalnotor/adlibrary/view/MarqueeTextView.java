/*
 * Single-line TextView that scrolls overlong text without end.
 */
package com.zalnotor.adlibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// 跑马灯文本视图：单行，过长时一直滚动
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    // 跑马灯只在获得焦点时滚动
    @Override
    public boolean isFocused() {
        // Reporting focus at all times keeps the marquee running even though the view never takes
        // real focus.
        return true;
    }
}
