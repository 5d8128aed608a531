package com.github.mikephil.charting.data;

/**
 * STAND-IN for the chart library (not served by any registry reached here): the line a chart
 * draws.
 */
public class LineData {
    private final LineDataSet dataSet;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * The index is ignored and any index gives the one set, unlike MPAndroidChart, which gives
     * null past its sets.
     */
    public LineDataSet getDataSetByIndex(int index) {
        return dataSet;
    }
}
