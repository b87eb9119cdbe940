package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when a template file could not be found.
 */
public class TemplateFileNotFoundException extends JFBException {
    private static final long serialVersionUID = 1L;

    public TemplateFileNotFoundException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying lookup error as the cause next to the message.
     */
    public TemplateFileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
