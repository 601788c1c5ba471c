/*
 * Holds a private logger named after this class's fully qualified name.
 */
package app.logging2;

import java.util.logging.Logger;

public final class LoggerSetup {
    private static final Logger LOGGER = Logger.getLogger(LoggerSetup.class.getName());
}
