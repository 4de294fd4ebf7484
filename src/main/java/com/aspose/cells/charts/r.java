package com.aspose.cells.charts;

import java.util.List;
import unnamed.Chart;
import unnamed.ValueAxis;

/**
 * Part 001's name for the value axis; the behaviour is {@link ValueAxis}'s.
 */
public class r extends ValueAxis {
    public r(Chart chart) {
        super(chart);
    }

    public void g() {
        recalculate();
    }

    public double t() {
        return getMaximum();
    }

    public double u() {
        return getMinimum();
    }

    public int i() {
        return getTickCount();
    }

    public List c() {
        return getTickLabels();
    }

    public List A() {
        return getPreparedTickLabels();
    }
}
