package unnamed;

/**
 * The numbers of the gradients, patterns and clip paths that EmfGraphics has named so far.
 */
public final class ResourceCounters extends ResourceRegistry {
}
