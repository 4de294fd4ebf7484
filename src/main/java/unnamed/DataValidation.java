/*
 * Holds one validation rule's codes, flags, messages and formulas for a list of cell ranges, with
 * one-letter accessors that each return a single field.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A rule for what may be entered in some cells. Its codes are those that XmlEnums names: type 0
 * any value, 1 whole number, 2 decimal, 3 list, 4 date, 5 time, 6 text length, 7 custom; operator
 * 0 between to 7 less than or equal, or -1 for a rule without formulas; error style 0 stop,
 * 1 warning, 2 information.
 */
class DataValidation
{
    final ArrayList<CellRange> cells = new ArrayList<CellRange>();
    int errorStyle;
    int type;
    int operator;
    boolean allowBlank;
    boolean showInputMessage;
    boolean showErrorMessage;
    String promptTitle;
    String prompt;
    String errorTitle;
    String error;
    /** The formulas or values that the entry is compared with: a list's items, separated by commas. */
    String formula1;
    String formula2;

    /**
     * a gives the error style and o the type, l the operator, and h, n and m the allow-blank,
     * input-message and error-message flags; k and j give the prompt title and text, e and d the
     * error title and text, and f and g the two formulas.
     */
    int a()
    {
        return errorStyle;
    }

    int o()
    {
        return type;
    }

    int l()
    {
        return operator;
    }

    boolean h()
    {
        return allowBlank;
    }

    boolean n()
    {
        return showInputMessage;
    }

    boolean m()
    {
        return showErrorMessage;
    }

    String k()
    {
        return promptTitle;
    }

    String j()
    {
        return prompt;
    }

    String e()
    {
        return errorTitle;
    }

    String d()
    {
        return error;
    }

    String f()
    {
        return formula1;
    }

    String g()
    {
        return formula2;
    }
}
