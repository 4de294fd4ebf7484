/*
 * Renames three category-axis getters: the category count, the category labels as a raw List, and
 * the label font.
 */
package com.aspose.cells.charts;

import java.awt.Font;
import java.util.List;
import unnamed.CategoryPlot;
import unnamed.Chart;

/**
 * Part 001's name for the category axis; the behaviour is {@link CategoryPlot}'s.
 */
public class f extends CategoryPlot {
    public f(Chart chart) {
        super(chart);
    }

    public int d() {
        return getCategoryCount();
    }

    public List g() {
        return getCategoryLabels();
    }

    public Font r() {
        return getLabelFont();
    }
}
