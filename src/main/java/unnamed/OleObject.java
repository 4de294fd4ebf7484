/*
 * Plain holder of an OLE object's attributes, all kept as strings.
 */
package unnamed;

/** An embedded or linked OLE object of a sheet; a null member is left out. */
class OleObject
{
    String progId;
    String link;
    String oleUpdate;
    String shapeId;
    String relId;
}
