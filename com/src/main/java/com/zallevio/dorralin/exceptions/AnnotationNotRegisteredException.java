package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when configuration refers to an annotation not registered for use in JFB.
 */
public class AnnotationNotRegisteredException extends JFBException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message form exists, so no cause can be chained.
     */
    public AnnotationNotRegisteredException(String message) {
        super(message);
    }
}
