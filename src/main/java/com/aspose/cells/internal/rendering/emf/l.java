/*
 * Writes fixed-width integers one byte at a time through the wrapped stream, in the byte order
 * fixed at construction. The WORD, DWORD and LONG writers all share one shifting loop.
 */
package com.aspose.cells.internal.rendering.emf;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that writes 16-bit and 32-bit values in a chosen byte order.
 */
public class l extends FilterOutputStream {
    private final boolean littleEndian;

    public l(OutputStream out, boolean littleEndian) {
        super(out);
        this.littleEndian = littleEndian;
    }

    /**
     * Writes the low 16 bits of the value: an unsigned WORD.
     */
    public void a(int value) throws IOException {
        this.writeBytes(value, 2);
    }

    /**
     * Writes the low 32 bits of the value: an unsigned DWORD.
     */
    public void a(long value) throws IOException {
        this.writeBytes(value, 4);
    }

    /**
     * Writes a signed 32-bit LONG.
     */
    public void writeInt(int value) throws IOException {
        // The int is widened with its sign, but only the low 32 bits are written, so -1 writes FF
        // FF FF FF.
        this.writeBytes(value, 4);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        // FilterOutputStream's own version writes one byte per call; this passes the whole slice
        // straight to the wrapped stream.
        this.out.write(bytes, offset, length);
    }

    private void writeBytes(long value, int count) throws IOException {
        for (int n = 0; n < count; n++) {
            // Each step shifts the wanted byte to the bottom. Little-endian uses shifts 0, 8, 16
            // and 24, big-endian the reverse, so 0x01020304 little-endian writes 04 03 02 01.
            this.write((int) (value >>> (8 * (this.littleEndian ? n : count - 1 - n))) & 0xff);
        }
    }
}
