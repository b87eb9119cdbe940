/*
 * A parse error on a tag. The message ends with the input position at which it was raised.
 */
package com.zallevio.dorralin.variableResolver;

import com.zallevio.dorralin.exceptions.JFBException;

/**
 * Exception thrown when a tag could not be parsed. The message tells the index of the input it
 * was thrown at.
 */
public class TagParserException extends JFBException {
    private static final long serialVersionUID = 1L;

    TagParserException(TagInput input, String message) {
        // The index is read when the exception is created, which is the position where parsing
        // stopped.
        super(message + " (at index " + input.getCurrentIndex() + ")");
    }
}
