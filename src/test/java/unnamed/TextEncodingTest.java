/*
 * Checks the byte order marks and encoded bytes of the utf8, unicode and utf7 encodings, and that
 * unicode reports its name as utf-16.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextEncodingTest {
    @Test
    void marksAndBytesOfUtf8AndUtf16() throws Exception {
        assertArrayEquals(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, TextEncoding.utf8().getByteOrderMark());
        assertArrayEquals(new byte[] {'H', (byte) 0xC3, (byte) 0xA9}, TextEncoding.utf8().encode("Hé"));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFE}, TextEncoding.unicode().getByteOrderMark());
        assertArrayEquals(new byte[] {'H', 0, (byte) 0xE9, 0}, TextEncoding.unicode().encode("Hé"));
        assertEquals("utf-16", TextEncoding.unicode().getName());
    }

    @Test
    void utf7ShiftsPlusAndNonAsciiWithoutAMark() throws Exception {
        assertArrayEquals(new byte[0], TextEncoding.utf7().getByteOrderMark());
        // Plus is written as "+-" and the non-ASCII é is shifted into a "+...-" run, so the output
        // stays plain ASCII.
        assertEquals("A+-B+AOk-", new String(TextEncoding.utf7().encode("A+Bé"), "US-ASCII"));
    }
}
