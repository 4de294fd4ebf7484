package unnamed;

/** A rule that marks the top (or bottom) rank values, or rank percent of them. */
record Top10Rule(int rank, boolean bottom, boolean percent)
{
}
