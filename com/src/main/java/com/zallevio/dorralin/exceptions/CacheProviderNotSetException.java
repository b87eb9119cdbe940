package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when a CacheProvider type required for some action is not set.
 */
public class CacheProviderNotSetException extends JFBException {
    private static final long serialVersionUID = 1L;

    /**
     * Message-only, so no underlying cause can be chained here.
     */
    public CacheProviderNotSetException(String message) {
        super(message);
    }
}
