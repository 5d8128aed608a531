package com.github.mikephil.charting.components;

/**
 * STAND-IN for the chart library (not served by any registry reached here): where the x labels
 * go and their step.
 */
public class XAxis {
    /**
     * Only two positions; MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;
    public float granularity = 1f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }
}
