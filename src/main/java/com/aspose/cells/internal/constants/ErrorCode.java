/*
 * Lists the spreadsheet error values. Each constant carries its display text and toString returns
 * that text, so concatenating DIV into a string shows "#DIV/0!" rather than the constant name.
 */
package com.aspose.cells.internal.constants;

/**
 * The error values of a cell or formula, each with the text that a spreadsheet shows for it.
 */
public enum ErrorCode {
    NULL("#NULL!"),
    DIV("#DIV/0!"),
    VALUE("#VALUE!"),
    REF("#REF!"),
    NAME("#NAME?"),
    NUM("#NUM!"),
    NA("#N/A");

    private final String errorString;

    ErrorCode(String errorString) {
        this.errorString = errorString;
    }

    /**
     * The error's text, including the leading '#'.
     */
    public String getErrorString() {
        return errorString;
    }

    @Override
    public String toString() {
        return errorString;
    }
}
