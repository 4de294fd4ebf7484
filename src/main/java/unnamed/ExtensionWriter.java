/*
 * Writes a worksheet's extension list to an XML writer. Each extension is kept as text in the
 * sheet's extras and is parsed back into an element, so it goes out as markup.
 */
package unnamed;

import java.io.IOException;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Writes a sheet's extension list (extLst): each ext element that the sheet holds as XML text. */
class ExtensionWriter
{
    private final SheetInfo info;

    ExtensionWriter(SheetInfo info)
    {
        this.info = info;
    }

    void write(XMLWriter writer) throws SAXException, DocumentException, IOException
    {
        SheetExtras extras = info.worksheet.extras;
        // With no extras or no extensions nothing is written, not even an empty extLst element.
        if (extras == null || extras.extensions.size() == 0)
        {
            return;
        }
        XmlHelper.startElement(writer, "extLst", new AttributesImpl());
        for (String ext : extras.extensions)
        {
            // Each stored text must be one well-formed element; parseText builds a document, and
            // only its root is written.
            writer.write(DocumentHelper.parseText(ext).getRootElement());
        }
        writer.endElement("", "", "extLst");
    }
}
