/*
 * Writes an int, a long, two shorts, four ASCII bytes and three raw bytes in little-endian order,
 * then checks that CellReader over a Sheet of those bytes reads them back in the same order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class CellReaderTest {
    @Test
    void readsBackLittleEndianValues() {
        ByteBuffer written = ByteBuffer.allocate(25).order(ByteOrder.LITTLE_ENDIAN);
        // 23 bytes are written into 25; the last two stay zero and are never read.
        written.putInt(-2).putLong(1L << 40).putShort((short) -7).putShort((short) 0xFFFF).put("ABCD".getBytes()).put(new byte[] {1, 2, 3});
        CellReader reader = new CellReader(new Sheet(written.array()));
        assertEquals(-2, reader.readInt());
        assertEquals(1L << 40, reader.readLong());
        assertEquals(-7, reader.readShort());
        // 0xFFFF is expected as 65535, so readCount does not sign-extend, unlike readShort with
        // -7.
        assertEquals(65535, reader.readCount());
        assertArrayEquals("ABCD".toCharArray(), reader.readChars(0));
        assertArrayEquals(new byte[] {1, 2, 3}, reader.readBytes(3));
    }
}
