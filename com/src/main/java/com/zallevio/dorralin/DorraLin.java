/*
 * Holds library-wide constants and logging for DorraLin. The class is static-only and cannot be
 * instantiated.
 */
package com.zallevio.dorralin;

import java.util.logging.Logger;

/**
 * Library-wide settings and logging of DorraLin.
 */
public final class DorraLin {

    private static final Logger logger = Logger.getLogger("DorraLin");

    /**
     * The character that encloses a variable in a tag, as in <code>#name#</code>.
     */
    private static final char VARIABLE_IDENTIFIER = '#';

    private DorraLin() {
    }

    /**
     * Logs an informative message on the "DorraLin" logger.
     * @param message the message
     */
    public static void log(String message) {
        logger.info(message);
    }

    /**
     * Gets the character that marks variables in tags.
     * @return char
     */
    public static char getVariableIdentifier() {
        return VARIABLE_IDENTIFIER;
    }
}
