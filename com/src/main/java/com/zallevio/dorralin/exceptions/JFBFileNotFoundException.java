package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when some resource was not found
 */
public class JFBFileNotFoundException extends JFBException {
    private static final long serialVersionUID = 1L;

    public JFBFileNotFoundException(String message) {
        super(message);
    }

    /**
     * Lets a lower-level I/O error be kept as the cause.
     */
    public JFBFileNotFoundException(String message, Throwable e) {
        super(message, e);
    }

}
