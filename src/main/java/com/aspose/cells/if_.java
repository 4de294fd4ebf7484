package com.aspose.cells;

/**
 * The source that a ValueHolder refers to; none of its members is called.
 */
public class if_ {
}
