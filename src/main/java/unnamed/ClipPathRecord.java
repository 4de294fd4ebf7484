/*
 * On construction it stores itself in the given map under its id, replacing any earlier entry with
 * that id, and it has no parent writer.
 */
package unnamed;

import java.util.Map;

/**
 * A clip path named among the definitions: the paths it holds, in device space.
 */
public class ClipPathRecord extends RecordWriter {
    private final String id;

    public ClipPathRecord(final Map<String, Object> definitions, final String id) {
        super((RecordWriter) null);
        this.id = id;
        definitions.put(id, this);
    }

    public final String getReference() {
        return this.id;
    }
}
