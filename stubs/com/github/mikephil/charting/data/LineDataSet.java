package com.github.mikephil.charting.data;

import java.util.List;

/**
 * STAND-IN for the chart library (not served by any registry reached here): the points of one
 * line and its label.
 */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }
}
