/*
 * Writes the package parts as zip entries in a fixed order, finishing and flushing each part
 * before the next entry opens, because putNextEntry closes the previous entry. The numbering is
 * shared across parts: sheet i is part sheet{i}.xml, with sheetId i and relationship rId{i}, so
 * all the loops must run from 1 to the sheet count. The sheets are written before
 * sharedStrings.xml, because writing a sheet is what fills the string table that part lists.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Saves the worksheets of a workbook as an .xlsx package: the content types, the relationships,
 * the workbook part, each sheet written by SheetXmlWriter, then the shared strings that the sheets
 * filled, and the styles (the default cell format alone, from styles.xml beside this class).
 */
final class XlsxWriter
{
    private static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    private static final String RELS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String TYPES = "application/vnd.openxmlformats-officedocument.spreadsheetml.";

    private XlsxWriter()
    {
    }

    static void save(Workbook workbook, File file) throws Exception
    {
        WriterContext context = new WriterContext(workbook);
        AttributesImpl attrs = context.attributes;
        int count = workbook.sheets.size();
        // Closing the stream ends the open styles entry and writes the zip directory, so the
        // package is complete only once this block exits.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
        {
            // The content types: Default entries for the rels and xml extensions, then one
            // Override per part naming its exact content type.
            XMLWriter writer = part(zip, "[Content_Types].xml");
            start(writer, attrs, "Types", "xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
            empty(writer, attrs, "Default", "Extension", "rels",
                "ContentType", "application/vnd.openxmlformats-package.relationships+xml");
            empty(writer, attrs, "Default", "Extension", "xml", "ContentType", "application/xml");
            empty(writer, attrs, "Override", "PartName", "/xl/workbook.xml", "ContentType", TYPES + "sheet.main+xml");
            // One Override per sheet; these names must match the targets in workbook.xml.rels
            // below.
            for (int i = 1; i <= count; i++)
            {
                empty(writer, attrs, "Override", "PartName", "/xl/worksheets/sheet" + i + ".xml",
                    "ContentType", TYPES + "worksheet+xml");
            }
            empty(writer, attrs, "Override", "PartName", "/xl/sharedStrings.xml", "ContentType", TYPES + "sharedStrings+xml");
            empty(writer, attrs, "Override", "PartName", "/xl/styles.xml", "ContentType", TYPES + "styles+xml");
            finish(writer, "Types");

            // The package-level relationship points only to the workbook part; after clearing, the
            // same list is reused for the workbook's own relationships.
            ArrayList<Relationship> rels = new ArrayList<Relationship>();
            rels.add(new Relationship("rId1", RELS + "/officeDocument", "xl/workbook.xml"));
            writeRelationships(part(zip, "_rels/.rels"), attrs, rels);

            writer = part(zip, "xl/workbook.xml");
            start(writer, attrs, "workbook", "xmlns", MAIN, "xmlns:r", RELS);
            start(writer, attrs, "sheets");
            rels.clear();
            for (int i = 1; i <= count; i++)
            {
                // sheetId and r:id both use i: the second sheet is sheetId 2 with r:id rId2, which
                // workbook.xml.rels resolves.
                empty(writer, attrs, "sheet", "name", workbook.sheets.get(i - 1).name, "sheetId", String.valueOf(i),
                    "r:id", "rId" + i);
                rels.add(new Relationship("rId" + i, RELS + "/worksheet", "worksheets/sheet" + i + ".xml"));
            }
            end(writer, "sheets");
            finish(writer, "workbook");
            // These ids follow the sheets: with three sheets, the shared strings get rId4 and the
            // styles get rId5, so they never clash with a sheet's id.
            rels.add(new Relationship("rId" + (count + 1), RELS + "/sharedStrings", "sharedStrings.xml"));
            rels.add(new Relationship("rId" + (count + 2), RELS + "/styles", "styles.xml"));
            writeRelationships(part(zip, "xl/_rels/workbook.xml.rels"), attrs, rels);

            for (int i = 1; i <= count; i++)
            {
                // Sheet parts use writer rather than part, so no document start or declaration is
                // written here for them; the flush pushes the buffered text into the entry before
                // the next one opens.
                writer = writer(zip, "xl/worksheets/sheet" + i + ".xml");
                // A new SheetInfo is built for each sheet around the same context, so all sheets
                // share one StyleIndex and one string table.
                new SheetXmlWriter(context, new SheetInfo(workbook.sheets.get(i - 1), context.styles)).writeSheet(writer);
                writer.flush();
            }

            // Read only after every sheet is written, so it holds every string they added;
            // uniqueCount is its size.
            ArrayList<String> strings = context.sharedStrings.sst;
            writer = part(zip, "xl/sharedStrings.xml");
            start(writer, attrs, "sst", "xmlns", MAIN, "uniqueCount", String.valueOf(strings.size()));
            for (String text : strings)
            {
                start(writer, attrs, "si");
                // xml:space="preserve" keeps the leading and trailing spaces of each string.
                start(writer, attrs, "t", "xml:space", "preserve");
                writer.write(text);
                end(writer, "t");
                end(writer, "si");
            }
            finish(writer, "sst");

            // styles.xml is copied byte for byte from a resource found relative to this class's
            // package.
            zip.putNextEntry(new ZipEntry("xl/styles.xml"));
            try (InputStream styles = XlsxWriter.class.getResourceAsStream("styles.xml"))
            {
                styles.transferTo(zip);
            }
        }
    }

    /** A writer of one part, which leaves the declaration to XmlHelper.writeHeader. */
    private static XMLWriter writer(ZipOutputStream zip, String name) throws Exception
    {
        // putNextEntry closes any entry still open, so the previous part's writer must already be
        // flushed.
        zip.putNextEntry(new ZipEntry(name));
        OutputFormat format = new OutputFormat();
        format.setSuppressDeclaration(true);
        // The declaration is suppressed so that the writer does not write its own; part adds one
        // through XmlHelper.writeHeader.
        return new XMLWriter(zip, format);
    }

    /** Starts a part that this class writes itself: the writer, the document and its declaration. */
    private static XMLWriter part(ZipOutputStream zip, String name) throws Exception
    {
        XMLWriter writer = writer(zip, name);
        writer.startDocument();
        XmlHelper.writeHeader(writer);
        return writer;
    }

    private static void writeRelationships(XMLWriter writer, AttributesImpl attrs, ArrayList<Relationship> rels)
        throws Exception
    {
        start(writer, attrs, "Relationships", "xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Relationship rel : rels)
        {
            empty(writer, attrs, "Relationship", "Id", rel.id, "Type", rel.type, "Target", rel.target);
        }
        finish(writer, "Relationships");
    }

    /** Starts an element with attributes given as name, value, name, value... */
    private static void start(XMLWriter writer, AttributesImpl attrs, String name, String... pairs) throws SAXException
    {
        // The pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException;
        // with no pairs, the shared attrs are passed on as they stand.
        for (int i = 0; i < pairs.length; i += 2)
        {
            attrs.addAttribute("", "", pairs[i], "", pairs[i + 1]);
        }
        XmlHelper.startElement(writer, name, attrs);
    }

    private static void empty(XMLWriter writer, AttributesImpl attrs, String name, String... pairs) throws SAXException
    {
        // Start and end come back to back, so the element has attributes but no content.
        start(writer, attrs, name, pairs);
        writer.endElement("", "", name);
    }

    private static void end(XMLWriter writer, String name) throws SAXException
    {
        writer.endElement("", "", name);
    }

    /** Ends the root element, the document and the part. */
    private static void finish(XMLWriter writer, String root) throws Exception
    {
        // The flush is what pushes the buffered XML into the current zip entry before the next
        // putNextEntry.
        writer.endElement("", "", root);
        writer.endDocument();
        writer.flush();
    }
}
