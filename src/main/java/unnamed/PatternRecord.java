/*
 * A parentless definition group for a tiling pattern. Constructing one puts it into the
 * definitions map under its id, replacing any earlier entry with the same id.
 */
package unnamed;

import java.util.Map;

/**
 * A tiling pattern named among the definitions: its tile is width by height and holds its records.
 */
public class PatternRecord extends RecordWriter {
    private final String id;

    double width;

    double height;

    public PatternRecord(final Map<String, Object> definitions, final String id) {
        // The cast selects the constructor that takes a parent group, and passes none.
        super((RecordWriter) null);
        this.id = id;
        definitions.put(id, this);
    }

    public final void setWidth(final double width) {
        this.width = width;
    }

    public final void setHeight(final double height) {
        this.height = height;
    }

    public final String getReference() {
        return this.id;
    }
}
