package unnamed;

/** A cell's formatted (rich) text, by its index in the shared strings. */
record RichIndex(int index)
{
}
