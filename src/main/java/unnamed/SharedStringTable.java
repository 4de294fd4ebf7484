/*
 * Deduplicates texts: the map from text to index answers repeats directly, while the list keeps
 * the texts in index order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The workbook's shared strings: each text is held once, at the index that the cells refer to. */
class SharedStringTable
{
    /** The texts in index order; null when strings are written inline in the cells. */
    ArrayList<String> sst = new ArrayList<String>();

    private final HashMap<String, Integer> indexes = new HashMap<String, Integer>();

    /** The index of a text, added at the end when the table doesn't hold it yet. */
    int add(String text)
    {
        // A repeated text returns its first index and adds nothing: adding "a", "b" and then "a"
        // gives 0, 1 and 0.
        Integer index = indexes.get(text);
        if (index == null)
        {
            // The new index is the list size before the append, which equals the position the text
            // is about to take.
            index = sst.size();
            sst.add(text);
            indexes.put(text, index);
        }
        return index;
    }
}
