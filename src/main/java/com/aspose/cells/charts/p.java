/*
 * Gives a data point short accessors that forward to the superclass, narrowing its label to q by a
 * cast. B() and r() read the same colour: B() unwraps the ColorRef, so that ColorRef must be
 * non-null there, while r() returns the wrapper itself.
 */
package com.aspose.cells.charts;

import java.awt.Color;
import java.awt.Font;
import unnamed.DataPoint;
import unnamed.Series;

/**
 * Part 001's name for a data point; the behaviour is {@link DataPoint}'s.
 */
public class p extends DataPoint {
    public p(Series series, double value) {
        super(series, value);
    }

    public double s() {
        return getValue();
    }

    public boolean a() {
        return isMissing();
    }

    public boolean k() {
        return hasLabel();
    }

    public String v() {
        return getLabelFormat();
    }

    public String a(String format, double scale, double share) {
        return formatLabel(format, scale, share);
    }

    public q q() {
        return (q) getLabel();
    }

    public Font C() {
        return getFont();
    }

    public Color B() {
        return getColor().getValue();
    }

    public ColorRef r() {
        return getColor();
    }
}
