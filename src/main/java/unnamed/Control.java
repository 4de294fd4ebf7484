/*
 * Holds three strings, set once in the constructor, that identify one form control of a sheet.
 */
package unnamed;

/** A form control of a sheet: its shape, the relationship to its part, and its name. */
class Control
{
    final String shapeId;
    final String relId;
    final String name;

    Control(String shapeId, String relId, String name)
    {
        this.shapeId = shapeId;
        this.relId = relId;
        this.name = name;
    }
}
