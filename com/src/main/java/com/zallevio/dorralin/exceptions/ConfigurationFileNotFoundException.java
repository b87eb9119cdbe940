/*
 * Signals a missing configuration file. It carries only a message, with no cause.
 */
package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when a configuration file could not be found.
 */
public class ConfigurationFileNotFoundException extends JFBException {
    /**
     * Serialization version of this exception class.
     */
    private static final long serialVersionUID = 1L;

    public ConfigurationFileNotFoundException(String message) {
        super(message);
    }

}
