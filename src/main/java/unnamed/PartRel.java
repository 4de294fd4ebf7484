package unnamed;

/** The relationship from a sheet to another part, such as its drawing. */
class PartRel
{
    /** The id that the sheet's relationships give the part, or null when there is no such part. */
    String relId;
}
