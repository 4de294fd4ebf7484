/*
 * Wraps a string in a StringElement whose second argument is always 1.
 */
package unnamed;

public final class TextFactory
{
    public static TextElement create(final String s) {
        return new StringElement(s, 1);
    }
}
