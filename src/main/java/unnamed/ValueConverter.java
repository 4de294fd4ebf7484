/*
 * Static helpers with a private constructor; overload resolution picks the int or long version by
 * the argument's type, so an int stays an int.
 */
package unnamed;

/**
 * Converts the values that a chart stream reader returns to the reader's callers. The stream reader
 * already assembles them in the stream's byte order, so they are handed on unchanged.
 */
final class ValueConverter {
    private ValueConverter() {
    }

    static long convert(long value) {
        return value;
    }

    static int convert(int value) {
        return value;
    }
}
