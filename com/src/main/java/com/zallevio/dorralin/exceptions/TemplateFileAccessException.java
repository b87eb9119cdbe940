package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when a template file couldn't be read.
 */
public class TemplateFileAccessException extends JFBException {
    private static final long serialVersionUID = 1L;

    public TemplateFileAccessException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying read error as the cause next to the message.
     */
    public TemplateFileAccessException(String message, Throwable cause) {
        super(message, cause);
    }

}
