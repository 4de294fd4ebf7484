/*
 * Builds a tree of drawing groups. Each group links itself in when it is constructed, to the
 * context's roots or to its parent's children, so construction order is drawing order. Transforms
 * add up by concatenation onto one matrix until clearTransform resets it. The definitions map does
 * not exist until ensureDefinitions runs, so getDefinitions returns null before that.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of drawing records. Its transform and clip path apply to its children, which are drawn
 * in order; its definitions hold the paints and clip paths that the records refer to by name.
 */
public class RecordWriter {
    final List<Object> children = new ArrayList<>();

    final AffineTransform transform = new AffineTransform();

    /**
     * Null until ensureDefinitions; being a LinkedHashMap, it gives its entries back in the order
     * they were put in.
     */
    Map<String, Object> definitions;

    String clipPath;

    /**
     * A root group of the context's drawing.
     */
    public RecordWriter(final EmfContext context) {
        // Every group built with a context is listed among its roots in construction order.
        context.roots.add(this);
    }

    /**
     * A group drawn as the last child of the parent; with no parent it stands alone.
     */
    public RecordWriter(final RecordWriter parent) {
        if (parent != null) {
            // Children are kept in list order, so a group constructed later is drawn after its
            // earlier siblings.
            parent.children.add(this);
        }
    }

    public RecordWriter(final RecordWriter parent, final String transform) {
        this(parent);
        this.setTransform(transform);
    }

    public final int getChildCount() {
        return this.children.size();
    }

    /**
     * Appends a transform written as by Converters.formatTransform or as rotate(theta),
     * rotate(theta,x,y), scale(sx,sy), translate(tx,ty) or skewX(angle), angles in radians. Null
     * adds none.
     */
    public final void setTransform(final String transform) {
        this.setTransform(Converters.parseTransform(transform));
    }

    public final void setTransform(final AffineTransform transform) {
        if (transform != null) {
            // concatenate multiplies on the right, so each new transform works inside the
            // coordinate system set up by the ones before it: a translate followed by a rotate
            // turns about the translated origin.
            this.transform.concatenate(transform);
        }
    }

    public final void clearTransform() {
        // Drops every transform added so far, including one given to the constructor.
        this.transform.setToIdentity();
    }

    public final void ensureDefinitions() {
        // Repeated calls keep the existing map and its entries.
        if (this.definitions == null) {
            this.definitions = new LinkedHashMap<>();
        }
    }

    public final Map<String, Object> getDefinitions() {
        return this.definitions;
    }

    public final void setClipPath(final String reference) {
        this.clipPath = reference;
    }
}
