/*
 * Resolves model style numbers to cell-format indexes by a fixed rule, and writes colour elements
 * through the caller's attribute set and XmlHelper.startElement.
 */
package unnamed;

import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Maps the style numbers of the sheet model to the cell formats that the styles part lists. The
 * styles part holds one format, the default, which is style 15 of the model.
 */
class StyleIndex
{
    /** The cell format written for a style, or -1 when the styles part has none for it. */
    int indexOf(int style)
    {
        // Example: style 15 gives 0, the only format listed; style 16 or style 0 gives -1.
        return style == 15 ? 0 : -1;
    }

    /**
     * Writes a colour element: rgb="AARRGGBB", or auto="1" for the default colour, which is left
     * out unless always is set.
     */
    static void writeColor(XMLWriter writer, AttributesImpl attrs, ArgbColor color, String name, boolean always)
        throws SAXException
    {
        // When the element is skipped no attribute is added, so the shared attrs stay as they were
        // for the next element.
        if (color.isDefault())
        {
            if (!always)
            {
                return;
            }
            attrs.addAttribute("", "", "auto", "", "1");
        }
        else
        {
            // %08X pads to eight upper-case hex digits: alpha 0 with colour 0x336699 is written
            // 00336699.
            attrs.addAttribute("", "", "rgb", "", String.format("%08X", color.argb()));
        }
        // startElement takes the attribute added above, and the element is closed at once, leaving
        // it empty.
        XmlHelper.startElement(writer, name, attrs);
        writer.endElement("", "", name);
    }
}
