/*
 * Wraps an ArrayList that callers reach directly through list.
 */
package unnamed;

import java.util.ArrayList;

/** A list of the items of one kind that a sheet holds. */
class ItemList<T>
{
    final ArrayList<T> list = new ArrayList<T>();
}
