/*
 * Base of EMF records. A subclass writes only its body in a(d), and write buffers that body to
 * learn its size before emitting the type, size, body and padding.
 */
package com.aspose.cells.internal.rendering.emf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The base of an EMF record: its type, and its body, which a subclass writes in a(d).
 */
public abstract class b {
    private final int type;

    /**
     * The version is not part of the EMF record layout and is not written.
     */
    protected b(int type, int version) {
        this.type = type;
    }

    public abstract void a(d stream) throws IOException;

    /**
     * Writes the whole record: its type, its size, the body and zero bytes up to a multiple of 4.
     */
    public final void write(d stream) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        this.a(new d(body));
        // Rounds up to a multiple of 4: a 10-byte body gets 2 padding bytes, and the outer % 4
        // gives a 12-byte body none.
        int padding = (4 - body.size() % 4) % 4;
        stream.a((long) this.type);
        // The size includes the 8 bytes of the type and size fields, so a 10-byte body gives 8 +
        // 10 + 2 = 20.
        stream.a((long) (8 + body.size() + padding));
        body.writeTo(stream);
        stream.write(new byte[padding]);
    }
}
