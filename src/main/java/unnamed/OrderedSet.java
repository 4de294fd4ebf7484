/*
 * A TreeSet that answers null instead of throwing when it is empty, and that can intern elements,
 * handing back one shared instance per sort key.
 */
package unnamed;

import java.util.TreeSet;

/** A sorted set whose first and last elements are null when it is empty. */
class OrderedSet<T extends Comparable<T>> extends TreeSet<T>
{
    public T first()
    {
        return isEmpty() ? null : super.first();
    }

    public T last()
    {
        return isEmpty() ? null : super.last();
    }

    /** The element that sorts equal to the probe; the probe itself, added, when there is none. */
    T obtain(T probe)
    {
        // floor gives the greatest element not above the probe, so only one that compares equal is
        // returned; anything smaller means the probe is new and is added.
        T found = floor(probe);
        if (found != null && found.compareTo(probe) == 0)
        {
            return found;
        }
        add(probe);
        return probe;
    }
}
