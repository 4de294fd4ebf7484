/*
 * Narrows a series: s() casts its point list to F, e(index) casts one point to p, and x() casts
 * its options to the chart class C.
 */
package com.aspose.cells.charts;

import unnamed.Chart;
import unnamed.Series;

/**
 * Part 001's name for a series; the behaviour is {@link Series}'s.
 */
public class v extends Series {
    public v(Chart chart, int index, String name, double[] values) {
        super(chart, index, name, values);
    }

    public F s() {
        return (F) getPoints();
    }

    public p e(int index) {
        return (p) getPoint(index);
    }

    public C x() {
        return (C) getOptions();
    }
}
