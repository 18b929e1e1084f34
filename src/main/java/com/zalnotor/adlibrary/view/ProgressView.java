/*
 * Draws a filled horizontal bar whose length is the progress percentage of the view's width, and
 * repaints it each time setProgress is called.
 */
package com.zalnotor.adlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressView extends View {

    public int progress = 0; // 当前进度值

    /**
     * Width and height stay 0 until onSizeChanged runs, so nothing is drawn before layout.
     */
    public int width; // 进度条宽度
    public int height; // 进度条高度
    public Paint paint; // 绘制画笔

    // 构造函数
    public ProgressView(Context context) {
        super(context, null, 0);
        paint = new Paint(); // 初始化画笔
        paint.setDither(true); // 开启抖动
        paint.setAntiAlias(true); // 开启抗锯齿绘制
        paint.setStrokeWidth(10); // 设置画笔宽度
        paint.setColor(0xffff0000); // 设置画笔颜色为红色
    }

    // 设置颜色
    public void setColor(int color) {
        // No invalidate here, so a new color shows only on the next redraw, such as the one
        // triggered by the next setProgress.
        paint.setColor(color); // 更新画笔颜色
    }

    // 设置进度值
    public void setProgress(int progress) {
        this.progress = progress; // 更新进度值
        invalidate(); // 触发重绘
    }

    // 绘制进度条
    @Override
    public void onDraw(Canvas canvas) {
        // Integer math: width 500 and progress 40 give 500*40/100 = 200 px; progress is not
        // clamped to 0..100.
        canvas.drawRect(0, 0, width * progress / 100, height, paint); // 绘制矩形进度条
        super.onDraw(canvas);
    }

    // 尺寸改变回调
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w; // 记录新宽度
        height = h; // 记录新高度
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
