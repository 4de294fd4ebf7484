/*
 * Writes the fixed XML declaration that opens each package part, and starts elements on a dom4j
 * XMLWriter from one reusable SAX attribute set. writeHeader goes first, then startElement once
 * for each element.
 */
package unnamed;

import java.io.IOException;

import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes what every part of a workbook package shares: its XML declaration and elements started
 * from one attribute set that is reused for the next element.
 */
final class XmlHelper
{
    private XmlHelper()
    {
    }

    /**
     * Writes the declaration of a standalone part. The package writers leave the declaration out of
     * startDocument and let this method write it.
     */
    static void writeHeader(XMLWriter writer) throws IOException
    {
        // Escaping is off only for this raw write, so the angle brackets and quotes reach the
        // output as markup; it is turned back on so that later text is escaped.
        writer.setEscapeText(false);
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
        writer.setEscapeText(true);
    }

    /**
     * Starts an element with the attributes gathered so far, then clears them, so the attributes
     * added next go on the next element.
     */
    static void startElement(XMLWriter writer, String qName, AttributesImpl attrs) throws SAXException
    {
        writer.startElement("", "", qName, attrs);
        // After this call the set is empty, so the next element's attributes must be added only
        // after this element has started.
        attrs.clear();
    }
}
