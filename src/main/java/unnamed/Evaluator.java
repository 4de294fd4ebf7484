/*
 * Reduces a parsed formula to a double through FormulaValueUtil, given an empty map of cells, so
 * the formula is evaluated with no cell values at hand.
 */
package unnamed;

import com.aspose.cells.internal.formula.model.FormulaValueAcceptedType;
import com.aspose.cells.internal.formula.model.G;
import com.aspose.cells.internal.formula.model.y;

import java.util.Collections;

/** Computes the number that a parsed formula stands for. */
final class Evaluator
{
    private Evaluator()
    {
    }

    /** The value of a formula that refers to no cells, as a number; text counts as a number or a date. */
    static double toNumber(G node)
    {
        return FormulaValueUtil.toDouble(node, new y(Collections.emptyMap()), FormulaValueAcceptedType.SBN);
    }
}
