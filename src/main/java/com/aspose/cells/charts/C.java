/*
 * Wraps the chart model with short accessors, each forwarding to one getter or setter of the
 * superclass. The view, the series collection and the series are narrowed to C, M and v by
 * casting. Those casts assume the superclass hands out instances of these types, and any other
 * type fails with ClassCastException.
 */
package com.aspose.cells.charts;

import unnamed.Chart;
import unnamed.DisplayBlanksMode;

/**
 * Part 001's name for the chart model; the behaviour is {@link Chart}'s.
 */
public class C extends Chart {
    public C(String... categories) {
        super(categories);
    }

    public void a(int depth) {
        setDepth(depth);
    }

    public C g() {
        return (C) getView();
    }

    public int r() {
        return getRotation();
    }

    public int s() {
        return getElevation();
    }

    public I j() {
        return getPlotArea();
    }

    public I t() {
        return getFloor();
    }

    public I u() {
        return getSideFace();
    }

    public int q() {
        return getWidthPercent();
    }

    public int o() {
        return getDepthPercent();
    }

    public int p() {
        return getGapPercent();
    }

    /** The series, asked for their count. */
    public M e() {
        return b();
    }

    public M b() {
        return (M) getSeriesCollection();
    }

    public v b(int index) {
        return (v) getSeries(index);
    }

    /** How blank cells are plotted, read through a series' options. */
    public DisplayBlanksMode v() {
        return getDisplayBlanks();
    }
}
