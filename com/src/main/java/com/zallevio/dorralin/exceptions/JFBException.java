/*
 * Common checked root for the package's exceptions, so callers can catch one type; each
 * constructor forwards to the matching Exception constructor.
 */
package com.zallevio.dorralin.exceptions;

/** Base exception that wraps all JFB exceptions */
public class JFBException extends Exception {
    private static final long serialVersionUID = -8225153277192740104L;

    public JFBException(String message) {
        super(message);
    }

    public JFBException(Throwable cause) {
        super(cause);
    }

    public JFBException(String message, Throwable cause) {
        super(message, cause);
    }

}
