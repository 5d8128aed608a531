/*
 * Draws the first data set's points inside padded view edges, with left-axis labels and grid, x
 * labels, an optional border and a dotted line, or only the no-data text when there are no points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * STAND-IN for the chart library (not served by any registry reached here): draws one line of
 * points over a value grid, with the left axis' range and steps, or the no-data text when there
 * is no point.
 */
public class LineChart extends View {
    private static final float PAD = 80f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis exists only so getAxisRight works and is never drawn, unlike the library,
     * which draws it unless disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBorders;
    /**
     * The no-data text starts empty here, while the library starts with its own message.
     */
    private String noDataText = "";
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28f);
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        if (set == null || set.getEntryCount() == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            minX = Math.min(minX, set.getEntryForIndex(i).getX());
            maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            minY = Math.min(minY, set.getEntryForIndex(i).getY());
            maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
        }
        if (axisLeft.axisMinimum != null) minY = axisLeft.axisMinimum;
        if (axisLeft.axisMaximum != null) maxY = axisLeft.axisMaximum;
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;
        float left = PAD, top = PAD / 2, right = getWidth() - PAD / 2, bottom = getHeight() - PAD;
        float scaleX = (right - left) / (maxX - minX), scaleY = (bottom - top) / (maxY - minY);

        if (axisLeft.enabled) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v = minY; v <= maxY; v += axisLeft.granularity) {
                float y = bottom - (v - minY) * scaleY;
                canvas.drawText(String.valueOf((int) v), left - 8, y, paint);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom + 36 : top - 8;
        for (float v = minX; v <= maxX; v += xAxis.granularity) {
            canvas.drawText(String.valueOf((int) v), left + (v - minX) * scaleX, labelY, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        if (drawBorders) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(Color.parseColor("#007AFF"));
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = left + (set.getEntryForIndex(i).getX() - minX) * scaleX;
            float y = bottom - (set.getEntryForIndex(i).getY() - minY) * scaleY;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 6f, paint);
        }
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(0f);
    }
}
