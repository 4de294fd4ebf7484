package unnamed;

/** A page break left of column id, over the rows min to max. */
record ColBreak(int id, int min, int max)
{
}
