/*
 * Serves as the general formula node, whose FormulaNodeType picks its behaviour. b(context)
 * resolves UNKNOWN text and RAWREF pairs into ADDRESS nodes or a #NAME? error, a(context) turns
 * ARRAY, ADDRESS and AREA values into a cell grid, and toString quotes strings and joins sheet
 * references with '!'. Type and value are both mutable, so a node can be retyped in place.
 */
package com.aspose.cells.internal.formula.model;

import com.aspose.cells.fb;
import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;

/**
 * A node that holds a type and a value: text, numbers, arrays, references and the pending text of
 * names and references.
 */
public class E extends G {
    private FormulaNodeType type;
    private Object value;

    public E(FormulaNodeType type) {
        this.type = type;
    }

    public E(FormulaNodeType type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public FormulaNodeType b() {
        return type;
    }

    @Override
    public Object f() {
        return value;
    }

    public void a(Object value) {
        this.value = value;
    }

    public void a(FormulaNodeType type) {
        this.type = type;
    }

    /**
     * Reference text becomes a reference to the context's cells: "A1" alone, or a RAWREF whose left
     * holds the sheet name and whose right holds the reference text. Other text is an unknown name.
     */
    @Override
    public G b(y context) {
        switch (type) {
            case UNKNOWN:
                return reference(null, (String) value);
            case RAWREF:
                // The sheet name comes from the left child's value, so the left child must be
                // non-null; a missing right child gives text that cannot match a cell, so #NAME?
                // results.
                return reference(String.valueOf(left.f()), right == null ? "" : String.valueOf(right.f()));
            default:
                return this;
        }
    }

    private static G reference(String sheet, String text) {
        fb ref = fb.parse(sheet, text);
        // Example: "$B$3" gives an ADDRESS at row 2, column 1, while "Total" has too many letters
        // and gives #NAME?.
        return ref == null ? new r(ErrorCode.NAME) : new E(FormulaNodeType.ADDRESS, ref);
    }

    @Override
    public a a(y context) {
        switch (type) {
            case ARRAY:
                return new a((G[][]) value);
            case ADDRESS:
            case AREA:
                // ADDRESS and AREA both carry an fb value, which the context expands into its
                // cells.
                return context.area((fb) value);
            default:
                return super.a(context);
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case STRING:
                return "\"" + value + "\"";
            case RAWREF:
                return left + "!" + right;
            default:
                return super.toString();
        }
    }
}
