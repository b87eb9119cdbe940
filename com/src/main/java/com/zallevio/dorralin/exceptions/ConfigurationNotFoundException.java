package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when a Configuration specified for some operation is not found.
 */
public class ConfigurationNotFoundException extends JFBException {
    private static final long serialVersionUID = 1L;

    /**
     * Message-only, so no underlying cause can be chained here.
     */
    public ConfigurationNotFoundException(String message) {
        super(message);
    }
}
