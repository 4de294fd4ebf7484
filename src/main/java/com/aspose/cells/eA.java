package com.aspose.cells;

/**
 * The range that a ValueHolder refers to; none of its members is called.
 */
public class eA {
}
