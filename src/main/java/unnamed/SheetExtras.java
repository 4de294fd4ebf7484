/*
 * Holds a sheet's pass-through data: two strings that are null until set, and lists that start
 * empty rather than null so callers can append at once.
 */
package unnamed;

import java.util.ArrayList;

/** The parts of a sheet that are kept as they were read, or that other parts of the package own. */
class SheetExtras
{
    /** Markup written as it is, between autoFilter and mergeCells; null when there is none. */
    String rawContent;
    String codeName;
    ArrayList<ExtraAttribute> rootAttributes = new ArrayList<ExtraAttribute>();
    ArrayList<OleObject> oleObjects = new ArrayList<OleObject>();
    ArrayList<Control> controls = new ArrayList<Control>();
    ArrayList<Relationship> tableParts = new ArrayList<Relationship>();
    /** The ext elements of the sheet's extension list, as XML text. */
    ArrayList<String> extensions = new ArrayList<String>();
}
