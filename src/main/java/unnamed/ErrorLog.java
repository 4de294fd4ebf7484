/*
 * Sends warnings to one java.util.logging logger named after the class; an exception is logged
 * with its toString as the message and its stack trace attached.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's one warning logger: the paths that carry on with a fallback after a fault report it here.
 */
public final class ErrorLog {
    private static final Logger LOGGER = Logger.getLogger(ErrorLog.class.getName());

    private ErrorLog() {
    }

    public static void log(String message) {
        LOGGER.warning(message);
    }

    public static void log(Exception exception) {
        LOGGER.log(Level.WARNING, exception.toString(), exception);
    }
}
