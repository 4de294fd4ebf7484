/*
 * A PatternRecord stored under its id in the given resources map; it adds nothing to the base
 * class.
 */
package unnamed;

import java.util.Map;

/**
 * A tiling pattern among the resources of a PDF page.
 */
public final class PatternPaint extends PatternRecord {

    public PatternPaint(final Map<String, Object> resources, final String id) {
        super(resources, id);
    }
}
