package com.zalnotor.kenken.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnotor.kenken.huawei.R;

/**
 * Text view that paints a solid bar of the chosen color along its bottom edge.
 */
public class UnderlineTextView extends AppCompatTextView {
    public final Paint underlinePaint = new Paint();
    public int underlineColor;
    public int mUnderlineHeight = 0;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        // The color defaults to the text color and the height to 2 dp.
        underlineColor = ta.getColor(R.styleable.UnderlineTextView_underlineColor, this.getTextColors().getDefaultColor());
        mUnderlineHeight = (int) ta.getDimension(R.styleable.UnderlineTextView_underlineHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        getResources().getDisplayMetrics()));
        ta.recycle();
        // Padding set during super saw a height of 0; setting it again reserves room for the bar.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Runs before the attribute reading above, so setPadding calls made during super see
        // mUnderlineHeight as 0; the constructor above sets the padding again.
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        underlinePaint.setColor(underlineColor);
        canvas.drawRect(0, getHeight() - mUnderlineHeight, getWidth(), getHeight(), underlinePaint);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Extra bottom padding reserves room so the text is not drawn under the bar.
        super.setPadding(left, top, right, bottom + mUnderlineHeight);
    }

    public void setUnderLineColor(int color) {
        underlineColor = color;
        postInvalidate();
    }


}
