/*
 * Checks that keys match in any letter case, and that putting a key again in another case returns
 * the stored value, keeps that value and adds no entry.
 */
package aspose.cells.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CaseInsensitiveHashtableTest {
    @Test
    void findsKeysInAnotherCaseAndKeepsTheFirstValue() {
        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable();
        assertNull(table.put("Width", 1));
        assertEquals(1, table.get("WIDTH"));
        assertTrue(table.containsKey("width"));
        assertEquals(1, table.put("wIdTh", 2));
        assertEquals(1, table.get("Width"));
        assertEquals(1, table.size());
    }
}
