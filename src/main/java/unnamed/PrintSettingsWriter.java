/*
 * Turns PrintOptions and PrintSettings into SpreadsheetML page elements, streamed through a dom4j
 * XMLWriter. The attribute set is shared with the caller; each element's attributes are added to
 * it just before that element is started. The headerFooter element and its two texts are written
 * only when they have content.
 */
package unnamed;

import java.io.IOException;

import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Writes the page settings of a sheet: pageMargins, pageSetup and headerFooter, in that order. */
class PrintSettingsWriter
{
    private final XMLWriter writer;
    private final AttributesImpl attrs;

    PrintSettingsWriter(XMLWriter writer, AttributesImpl attrs)
    {
        this.writer = writer;
        this.attrs = attrs;
    }

    void write(PrintOptions options, PrintSettings settings) throws SAXException, IOException
    {
        // Margins are written with String.valueOf, so 0.7 becomes "0.7" and a whole 1 becomes
        // "1.0".
        attrs.addAttribute("", "", "left", "", String.valueOf(settings.leftMargin));
        attrs.addAttribute("", "", "right", "", String.valueOf(settings.rightMargin));
        attrs.addAttribute("", "", "top", "", String.valueOf(settings.topMargin));
        attrs.addAttribute("", "", "bottom", "", String.valueOf(settings.bottomMargin));
        attrs.addAttribute("", "", "header", "", String.valueOf(settings.headerMargin));
        attrs.addAttribute("", "", "footer", "", String.valueOf(settings.footerMargin));
        XmlHelper.startElement(writer, "pageMargins", attrs);
        writer.endElement("", "", "pageMargins");

        // The paper size goes out as its integer code; with fitToPage on, the fit counts follow as
        // whole numbers, such as 1 and 2.
        attrs.addAttribute("", "", "paperSize", "", String.valueOf(settings.paperSize));
        // The fit counts are read only when the sheet is fitted to pages (sheetPr's pageSetUpPr).
        if (options.fitToPage)
        {
            attrs.addAttribute("", "", "fitToWidth", "", String.valueOf(settings.fitToWidth));
            attrs.addAttribute("", "", "fitToHeight", "", String.valueOf(settings.fitToHeight));
        }
        // Orientation is always written: portrait when landscape is false.
        attrs.addAttribute("", "", "orientation", "", settings.landscape ? "landscape" : "portrait");
        XmlHelper.startElement(writer, "pageSetup", attrs);
        writer.endElement("", "", "pageSetup");

        // headerFooter appears only when a header or a footer exists. Inside it, oddHeader comes
        // before oddFooter, and either is left out when null.
        if (settings.header != null || settings.footer != null)
        {
            XmlHelper.startElement(writer, "headerFooter", attrs);
            writeText("oddHeader", settings.header);
            writeText("oddFooter", settings.footer);
            writer.endElement("", "", "headerFooter");
        }
    }

    private void writeText(String name, String text) throws SAXException, IOException
    {
        if (text != null)
        {
            XmlHelper.startElement(writer, name, attrs);
            // The text is written as the element's content, just as given.
            writer.write(text);
            writer.endElement("", "", name);
        }
    }
}
