/*
 * Registers a linear gradient under its id in the page's resource map; it is otherwise unchanged.
 */
package unnamed;

import java.util.Map;

/**
 * A linear gradient among the resources of a PDF page.
 */
public final class GradientShading extends GradientRecord {

    public GradientShading(final Map<String, Object> resources, final String id) {
        super(resources, id);
    }
}
