package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when an expression could not be evaluated.
 */
public class EvaluatorException extends JFBException {
    private static final long serialVersionUID = 1L;

    public EvaluatorException(String message) {
        super(message);
    }

    /**
     * Keeps the evaluator's own failure as the cause next to a readable message.
     */
    public EvaluatorException(String message, Throwable cause) {
        super(message, cause);
    }

}
