package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when the configuration document could be parsed but could not be processed.
 */
public class ConfigurationConsistencyException extends JFBException {
    private static final long serialVersionUID = 1L;

    public ConfigurationConsistencyException(String message) {
        super(message);
    }

    /**
     * With only a cause, the message becomes the cause's toString(), or null.
     */
    public ConfigurationConsistencyException(Throwable throwable) {
        super(throwable);
    }

}
