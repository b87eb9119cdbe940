package com.zallevio.dorralin.configuration.holders;

import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.exceptions.ConfigurationFileNotFoundException;
import com.zallevio.dorralin.exceptions.ConfigurationParsingException;

/**
 * Interface for obtaining the Configuration for an implementation.
 */
public interface IConfigurationHolder {
    /**
     * Obtains the Configuration
     *
     * @return The Configuration to be used for some implementation
     * @throws ConfigurationFileNotFoundException
     * @throws ConfigurationParsingException
     */
    public Configuration getConfiguration() throws ConfigurationFileNotFoundException, ConfigurationParsingException;
}
