/*
 * Holds one name and value pair of the worksheet element, both kept as given.
 */
package unnamed;

/** An attribute of the worksheet element besides its namespaces. */
class ExtraAttribute
{
    final String attrName;
    final String attrValue;

    ExtraAttribute(String attrName, String attrValue)
    {
        this.attrName = attrName;
        this.attrValue = attrValue;
    }
}
