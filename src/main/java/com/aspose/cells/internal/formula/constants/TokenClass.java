/*
 * Three constants with one-letter names and no further members.
 */
package com.aspose.cells.internal.formula.constants;

/**
 * The class of a function or of its parameters: reference, value or array.
 */
public enum TokenClass {
    R, V, A
}
