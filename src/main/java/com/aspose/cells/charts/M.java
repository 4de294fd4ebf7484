/*
 * Narrows the series collection: a(index) casts each series to v, and a() returns getCount().
 */
package com.aspose.cells.charts;

import unnamed.Chart;
import unnamed.SeriesCollection;

/**
 * Part 001's name for the series collection; the behaviour is {@link SeriesCollection}'s.
 */
public class M extends SeriesCollection {
    public M(Chart chart) {
        super(chart);
    }

    public v a(int index) {
        return (v) getSeries(index);
    }

    public int a() {
        return getCount();
    }
}
