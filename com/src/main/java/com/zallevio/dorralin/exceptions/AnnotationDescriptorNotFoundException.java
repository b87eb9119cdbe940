/*
 * Checked exception in the JFBException family for a missing annotation descriptor; its three
 * constructors pass the message, the cause or both straight to the base class.
 */
package com.zallevio.dorralin.exceptions;

public class AnnotationDescriptorNotFoundException extends JFBException {
    private static final long serialVersionUID = 1L;

    public AnnotationDescriptorNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public AnnotationDescriptorNotFoundException(Throwable throwable) {
        super(throwable);
    }

    public AnnotationDescriptorNotFoundException(String message) {
        super(message);
    }

}
