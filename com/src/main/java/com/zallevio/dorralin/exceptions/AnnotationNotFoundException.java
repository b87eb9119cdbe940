/*
 * Checked JFBException for an annotation that cannot be found; its message-only, cause-only and
 * message-with-cause constructors hand their arguments unchanged to JFBException.
 */
package com.zallevio.dorralin.exceptions;

public class AnnotationNotFoundException extends JFBException {
    private static final long serialVersionUID = 1L;

    public AnnotationNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public AnnotationNotFoundException(Throwable throwable) {
        super(throwable);
    }

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
