/*
 * Base for records that carry a mode: the inherited a is final and only forwards to writeTo, so
 * subclasses write their body there and cannot replace the forwarding.
 */
package unnamed;

import com.aspose.cells.internal.rendering.emf.b;
import com.aspose.cells.internal.rendering.emf.d;

import java.io.IOException;

/**
 * An EMF record that carries a mode; its body is written by writeTo.
 */
public abstract class EmfRecord extends b {
    private final int mode;

    protected EmfRecord(final int type, final int version, final int mode) {
        super(type, version);
        this.mode = mode;
    }

    public final int getMode() {
        return this.mode;
    }

    public abstract void writeTo(d out) throws IOException;

    @Override
    public final void a(final d stream) throws IOException {
        this.writeTo(stream);
    }
}
