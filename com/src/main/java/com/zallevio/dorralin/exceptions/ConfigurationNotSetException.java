package com.zallevio.dorralin.exceptions;

/**
 * Exception thrown when no Configuration has been set.
 */
public class ConfigurationNotSetException extends JFBException {
    /**
     * Fixed serial version. Changing it stops instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = -1619225037834558296L;

    public ConfigurationNotSetException(String message) {
        super(message);
    }
}
