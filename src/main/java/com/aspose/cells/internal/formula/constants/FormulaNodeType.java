/*
 * Tags formula nodes; E switches on this tag to evaluate, expand and print a node.
 */
package com.aspose.cells.internal.formula.constants;

/**
 * The kinds of node in a parsed formula tree.
 */
public enum FormulaNodeType {
    UNKNOWN, STRING, ARRAY, RAWREF, SPACE, OPERATOR, ERROR, FUNCTION, INTEGER, DOUBLE, BOOLEAN, ADDRESS, AREA,
    OBJECT, NAME
}
