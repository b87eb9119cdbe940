package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when a configuration document could not be parsed
 */
public class ConfigurationParsingException extends JFBException {
    private static final long serialVersionUID = 1L;

    public ConfigurationParsingException(String message) {
        super(message);
    }

    /**
     * Lets parser errors be wrapped while the original stays available as the cause.
     */
    public ConfigurationParsingException(Throwable throwable) {
        super(throwable);
    }

}
