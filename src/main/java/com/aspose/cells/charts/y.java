/*
 * Renames the series axis's prepare to g(Graphics2D) and exposes its category labels as a raw
 * List.
 */
package com.aspose.cells.charts;

import java.awt.Graphics2D;
import java.util.List;
import unnamed.CategoryAxis;
import unnamed.Chart;

/**
 * Part 001's name for the series axis; the behaviour is {@link CategoryAxis}'s.
 */
public class y extends CategoryAxis {
    public y(Chart chart) {
        super(chart);
    }

    public void g(Graphics2D g) {
        prepare(g);
    }

    public List c() {
        return getCategoryLabels();
    }
}
