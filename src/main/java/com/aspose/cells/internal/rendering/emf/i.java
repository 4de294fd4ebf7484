/*
 * A class with no members whose private constructor prevents any instance.
 */
package com.aspose.cells.internal.rendering.emf;

/**
 * Names the options of the EMF back end: their keys start with this class's name.
 */
public final class i {
    private i() {
    }
}
