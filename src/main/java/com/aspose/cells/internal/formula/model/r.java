package com.aspose.cells.internal.formula.model;

import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;

/**
 * An ERROR node.
 */
public class r extends E {
    public r(ErrorCode code) {
        super(FormulaNodeType.ERROR, code);
    }

    /**
     * The error value.
     */
    public ErrorCode g() {
        return (ErrorCode) f();
    }
}
