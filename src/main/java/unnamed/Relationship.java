/*
 * Holds a package relationship as three strings set once in the constructor, with no checks on
 * them.
 */
package unnamed;

/** A relationship of a package part: its id, its type URI and the part it targets. */
class Relationship
{
    final String id;
    final String type;
    final String target;

    Relationship(String id, String type, String target)
    {
        this.id = id;
        this.type = type;
        this.target = target;
    }
}
