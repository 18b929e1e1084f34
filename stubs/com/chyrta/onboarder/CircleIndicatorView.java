// Stand-in for the onboarding library's page indicator: one dot per page, the current one in the active colour.
package com.chyrta.onboarder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Draws count dots 16 dp apart, radius 4 dp, centred: three dots on a 100 px view at density 1 sit
 * at x 34, 50, 66. The colour setters take resource ids, resolved at once.
 */
public class CircleIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private int activeColor = Color.DKGRAY;
    private int inactiveColor = Color.LTGRAY;

    public CircleIndicatorView(Context context) {
        super(context);
    }

    public void setActiveIndicatorColor(int colorRes) {
        activeColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setInactiveIndicatorColor(int colorRes) {
        inactiveColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setPageIndicators(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentPage(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 16 * density;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++, x += gap) {
            paint.setColor(i == current ? activeColor : inactiveColor);
            canvas.drawCircle(x, getHeight() / 2f, 4 * density, paint);
        }
    }
}
