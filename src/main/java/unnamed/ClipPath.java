/*
 * Registers a named clip path in a page's resource map through its parent class.
 */
package unnamed;

import java.util.Map;

/**
 * A clip path among the resources of a PDF page.
 */
public final class ClipPath extends ClipPathRecord {

    public ClipPath(final Map<String, Object> resources, final String id) {
        super(resources, id);
    }
}
