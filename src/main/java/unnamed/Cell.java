/*
 * Stores one cell of a sheet: its fixed row and column, a style index that starts at 15, a value
 * with a type code, and optional formula data. setValue derives the code from the value's class,
 * and the accessors return fields without conversion. compareTo orders cells by column alone, so
 * the cells of one row sort left to right.
 */
package unnamed;

/** A cell of a sheet: its place, its value and, when it has one, its formula. */
class Cell implements Comparable<Cell>
{
    final int row;
    final int column;
    int style = 15;

    /**
     * What value holds: 0 nothing, 1 a Boolean, 2 a Double, 3 a SharedString, 4 another Number,
     * 6 a RichIndex, 7 an error text such as "#DIV/0!".
     */
    int valueType;
    Object value;

    /** The Formula of a formula cell, or null. */
    Object formula;
    /** The formula's text, starting with '='. */
    String formulaText;
    /** For a cell that shares the formula of another cell, that cell; else null. */
    Cell sharedMaster;

    Cell(int row, int column)
    {
        this.row = row;
        this.column = column;
    }

    /** Sets a Boolean, a Number or a String (kept as a SharedString) as the value. */
    void setValue(Object v)
    {
        // Strings are wrapped and get type 3. Double is tested before Number, so 2.0 gets type 2
        // and an Integer type 4. Null or any other class is stored as it is with type 0.
        value = v instanceof String ? new SharedString((String) v) : v;
        valueType = v instanceof Boolean ? 1 : v instanceof Double ? 2 : v instanceof String ? 3
            : v instanceof Number ? 4 : 0;
    }

    /** Makes this a formula cell; the text starts with '='. */
    void setFormula(String text)
    {
        formulaText = text;
        // Only the text is kept; a non-null formula object is what makes isFormula true.
        formula = new Formula(0, null);
    }

    String ref()
    {
        // Passes column before row, which is the order CellAddress.of takes.
        return CellAddress.of(column, row);
    }

    int style()
    {
        return style;
    }

    int valueType()
    {
        return valueType;
    }

    Object value()
    {
        return value;
    }

    double number()
    {
        // Unboxes as Double, so another Number or a SharedString throws ClassCastException, and an
        // empty cell throws NullPointerException.
        return (Double) value;
    }

    Object error()
    {
        return value;
    }

    boolean isFormula()
    {
        return formula != null;
    }

    int row()
    {
        return row;
    }

    int column()
    {
        return column;
    }

    String formulaText()
    {
        return formulaText;
    }

    Cell sharedMaster()
    {
        return sharedMaster;
    }

    public int compareTo(Cell other)
    {
        // Rows are ignored, so two cells in one column compare equal whatever their rows.
        return Integer.compare(column, other.column);
    }
}
