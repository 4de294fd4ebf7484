/*
 * Pairs a cell's text, fixed in the constructor, with a shared-string index that starts at
 * 268435455 and changes only by assignment.
 */
package unnamed;

/** The text of a cell and its index in the shared strings, 268435455 while it is not in them. */
class SharedString
{
    final String text;
    int index = 268435455;

    SharedString(String text)
    {
        this.text = text;
    }

    int index()
    {
        return index;
    }
}
