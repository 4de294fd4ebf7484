package unnamed;

/**
 * The numbers of the paints, patterns and clip paths named so far.
 */
public final class ResourceCounters {
    public int paintCount;

    public int patternCount;

    public int clipPathCount;
}
