package com.github.mikephil.charting.components;

/**
 * STAND-IN for the chart library (not served by any registry reached here): a value axis with
 * its range and label step.
 */
public class YAxis {
    public boolean enabled = true;
    public float granularity = 1f;
    public Float axisMinimum;
    public Float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }
}
