package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when an error occurs when inspecting JFB annotations.
 */
public class InspectionException extends JFBException {
    private static final long serialVersionUID = 1L;

    /**
     * Inspection failures can carry a message, a cause, or both.
     */
    public InspectionException(Throwable throwable) {
        super(throwable);
    }

    public InspectionException(String message) {
        super(message);
    }

    public InspectionException(String message, Throwable cause) {
        super(message, cause);
    }

}
