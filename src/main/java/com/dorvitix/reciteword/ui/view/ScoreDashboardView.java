/*
 * Draws a score gauge. The gauge has a grey 270-degree track starting at 135 degrees, a coloured
 * arc over it whose sweep is proportional to the score between mMin and mMax, and a filled inner
 * disc in the same colour. setProgress stores the score and picks one colour at or above the pass
 * line of 60 and another below it. onMeasure equalises the padding and sizes a square arc box from
 * the measured width, which onDraw then uses for every shape.
 */
package com.dorvitix.reciteword.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dorvitix.reciteword.R;

/**
 * 分值显示的仪表盘视图
 */

public class ScoreDashboardView extends View {
    private Paint mPaint;  //画笔
    private float mCenterX, mCenterY;//圆心的坐标
    private int mRadius;  //圆的半径(圆的宽度)
    private int mStartAngle = 135;  //起始角度
    private int mSweepAngle = 270;  //扫过的角度
    private int mProgressWidth;
    private int mProgressColor;
    private RectF mRectFProgressArc;
    private int mMin = 0;
    private int mMax = 100;
    /**
     * Computed once from the initial field values, giving 100; mMin and mMax are never reassigned,
     * so it stays 100.
     */
    private int mSection = mMax - mMin;
    /**
     * Default score drawn before setProgress is called; 90 maps to 243 of the 270 degrees.
     */
    private int mCreditValue = 90;
    private int mPadding;
    private int EXAMINE_PASS_LINE = 60;
    private int[] mBgColors;

    public ScoreDashboardView(Context context) {
        this(context, null);
    }


    public ScoreDashboardView(Context context, AttributeSet attrs) {
        this(context ,attrs, 0);
    }


    public ScoreDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressWidth = dp2px(8);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFProgressArc = new RectF();
        mProgressColor = ContextCompat.getColor(getContext(), R.color.color_007AFF);
    }


    private int dp2px(int dp) {
        return ConvertUtils.dp2px(dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //统一四边的Padding，保证圆心坐标正确
        mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(mPadding, mPadding, mPadding, mPadding);
        // Both centre coordinates come from the width, so the gauge assumes a square area; for
        // example, width 400 with padding 20 gives centre 200 and an arc box from 20 to 380.
        mCenterX = mCenterY = getMeasuredWidth() / 2f;  //获取圆心的x坐标
        mRectFProgressArc.set(mPadding, mPadding, getMeasuredWidth() - mPadding, getMeasuredWidth() - mPadding);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStrokeCap(Paint.Cap.ROUND);

        /** 绘制灰色背景 */
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_BEBDBD));
        // With the one-degree offset and two-degree reduction, the track runs from 136 degrees for
        // 268 degrees; the progress arc uses the same start, so a score of 90 draws 243 − 2 = 241
        // degrees.
        canvas.drawArc(mRectFProgressArc, mStartAngle + 1, mSweepAngle - 2, false, mPaint);

        /** 绘制进度 */
        mPaint.setColor(mProgressColor);
        canvas.drawArc(mRectFProgressArc, mStartAngle + 1, calculateRelativeAngleWithValue(mCreditValue) - 2, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The disc radius is the half-width minus 2.5 stroke widths minus the padding. For
        // example, width 400, padding 20 and an 8dp stroke of 16px give 200 − 40 − 20 = 140.
        canvas.drawCircle(mCenterX, mCenterY, mCenterX - mProgressWidth * 2.5f - mPadding, mPaint);
    }

    /**
     * 乘以1.0f使比例按浮点数计算，避免整数除法被截断
     */
    private float calculateRelativeAngleWithValue(int value) {
        // Each point spans 270 / 100 = 2.7 degrees, so a value of 60 gives 162 degrees.
        return (mSweepAngle * 1.0f / mSection) * (value - mMin);
    }

    private void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
    }

    public void setProgress(int creditValue) {
        // Nothing here requests a redraw; the new value and colour appear at the next onDraw.
        mCreditValue = creditValue;
        // Exactly 60 counts as passing and takes color_007AFF; anything below takes color_FF2D55.
        if (mCreditValue >= EXAMINE_PASS_LINE) {
            setProgressColor(ColorUtils.getColor(R.color.color_007AFF));
        } else {
            setProgressColor(ColorUtils.getColor(R.color.color_FF2D55));
        }
    }
}
