/*
 * Saves a two-sheet workbook through XlsxWriter into a temporary file, then opens the result as a
 * zip archive. It checks that every expected part parses as XML with child elements, and that
 * sheet names, cell types, formulas and shared strings are written as expected.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XlsxWriterTest {
    @Test
    void savesEveryPartAndTheCellsOfEachSheet(@TempDir Path dir) throws Exception {
        Workbook workbook = new Workbook();
        Worksheet first = workbook.addSheet("First & one");
        first.cell(0, 0).setValue("Name");
        first.cell(0, 1).setValue(2.5);
        first.cell(1, 0).setValue(true);
        first.cell(1, 1).setFormula("=B1*2");
        workbook.addSheet("Second").cell(3, 2).setValue("Name");
        File file = dir.resolve("book.xlsx").toFile();

        XlsxWriter.save(workbook, file);

        try (ZipFile zip = new ZipFile(file)) {
            for (String part : new String[] {"[Content_Types].xml", "_rels/.rels", "xl/workbook.xml",
                    "xl/_rels/workbook.xml.rels", "xl/worksheets/sheet1.xml", "xl/worksheets/sheet2.xml",
                    "xl/sharedStrings.xml", "xl/styles.xml"}) {
                // Parsing each part proves it is well-formed XML, and a missing entry makes read
                // throw.
                Element root = DocumentHelper.parseText(read(zip, part)).getRootElement();
                assertTrue(root.elements().size() > 0, part);
            }
            // The ampersand in the sheet name must be escaped as &amp; in workbook.xml.
            assertTrue(read(zip, "xl/workbook.xml").contains("<sheet name=\"First &amp; one\" sheetId=\"1\" r:id=\"rId1\""));
            String sheet1 = read(zip, "xl/worksheets/sheet1.xml");
            // Cells are addressed row then column from zero, so cell(0, 1) is B1, and the text
            // cell holds shared-string index 0.
            assertTrue(sheet1.contains("<c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"n\"><v>2.5</v></c>"));
            // A boolean is stored as 1 with type b, and the formula loses its leading = and is
            // marked ca="1".
            assertTrue(sheet1.contains("<c r=\"A2\" t=\"b\"><v>1</v></c><c r=\"B2\"><f ca=\"1\">B1*2</f></c>"));
            // A text used on both sheets is one shared string.
            assertTrue(read(zip, "xl/worksheets/sheet2.xml").contains("<c r=\"C4\" t=\"s\"><v>0</v></c>"));
            assertTrue(read(zip, "xl/sharedStrings.xml").contains("uniqueCount=\"1\"><si><t xml:space=\"preserve\">Name</t></si></sst>"));
        }
    }

    private static String read(ZipFile zip, String part) throws Exception {
        return new String(zip.getInputStream(zip.getEntry(part)).readAllBytes(), StandardCharsets.UTF_8);
    }
}
