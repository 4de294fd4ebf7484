/*
 * Created once per save and shared by every part writer, so all sheets add to the same
 * shared-string table and reuse one attribute set; each element must take its attributes before
 * the next one is started.
 */
package unnamed;

import org.xml.sax.helpers.AttributesImpl;

/** What the parts of one saved workbook share while they are written. */
class WriterContext
{
    /** The attributes of the next element; XmlHelper.startElement clears them. */
    final AttributesImpl attributes = new AttributesImpl();
    final Workbook workbook;
    final StyleIndex styles = new StyleIndex();
    final SharedStringTable sharedStrings = new SharedStringTable();

    WriterContext(Workbook workbook)
    {
        this.workbook = workbook;
    }
}
