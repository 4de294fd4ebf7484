/*
 * Builds the XML of one autofilter column from the values it keeps, one filter element per value
 * in the given order.
 */
package unnamed;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/** The filter of one column: the rows shown are those whose cell holds one of the values. */
class FilterColumn
{
    final String[] values;

    FilterColumn(String... values)
    {
        // The varargs array is kept as passed, so later changes to it show in the XML.
        this.values = values;
    }

    /** The filterColumn element for the column at colId within the filter's range, as XML text. */
    String xml(int colId)
    {
        Element column = DocumentHelper.createElement("filterColumn");
        column.addAttribute("colId", String.valueOf(colId));
        Element filters = column.addElement("filters");
        // No values gives an empty filters element.
        for (String value : values)
        {
            filters.addElement("filter").addAttribute("val", value);
        }
        return column.asXML();
    }
}
