/*
 * Pairs a formula kind number with the range that an array or shared formula covers.
 */
package unnamed;

/** The kind of a cell's formula: 0 a formula of its own cell, 1 the master of an array formula, 2 the master of a shared formula. */
class Formula
{
    final int type;
    /** The range that an array or shared formula covers. */
    final RangeRef ref;

    Formula(int type, RangeRef ref)
    {
        this.type = type;
        this.ref = ref;
    }

    int type()
    {
        return type;
    }
}
