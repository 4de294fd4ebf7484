package unnamed;

/** A page break above row id, over the columns min to max. */
record RowBreak(int id, int min, int max)
{
}
