/*
 * Wraps a byte array in a little-endian ByteBuffer and hands out its bytes one at a time as
 * unsigned values; each read advances the buffer's position.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The byte stream that a chart's records are read from, little-endian as the records store their
 * values. Reading past its end throws BufferUnderflowException.
 */
public final class Sheet {
    final ByteBuffer data;

    public Sheet(byte[] bytes) {
        // wrap does not copy, so later changes to the array show through; the order call is what
        // makes any multi-byte read from data little-endian.
        data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads one byte as a character.
     */
    public int readChar() {
        // Masking turns the signed byte into the range 0..255: byte 0xE9 reads as 233, not -23.
        return data.get() & 0xFF;
    }
}
