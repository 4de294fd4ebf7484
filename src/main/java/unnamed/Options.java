package unnamed;

import com.aspose.cells.internal.rendering.emf.UserProperties;

/**
 * The options of a graphics back end.
 */
public final class Options extends UserProperties {
}
