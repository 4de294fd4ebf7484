/*
 * Wraps a single node in a one-by-one grid for the parent constructor.
 */
package com.aspose.cells.internal.formula.model;

/**
 * An area of one cell that holds one node.
 */
public class t extends a {
    public t(G node) {
        super(new G[][] {{node}});
    }
}
