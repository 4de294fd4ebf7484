/*
 * Narrows the superclass's data point list, so that a(index) returns the point cast to p.
 */
package com.aspose.cells.charts;

import unnamed.DataPointList;
import unnamed.Series;

/**
 * Part 001's name for the data points of a series; the behaviour is {@link DataPointList}'s.
 */
public class F extends DataPointList {
    public F(Series series, int count, double[] values) {
        super(series, count, values);
    }

    public p a(int index) {
        return (p) getPoint(index);
    }
}
