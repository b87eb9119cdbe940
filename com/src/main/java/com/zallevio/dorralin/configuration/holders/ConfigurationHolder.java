package com.zallevio.dorralin.configuration.holders;

import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.parsers.ConfigurationParser;
import com.zallevio.dorralin.configuration.parsers.XMLConfigurationParser;
import com.zallevio.dorralin.exceptions.ConfigurationFileNotFoundException;
import com.zallevio.dorralin.exceptions.ConfigurationParsingException;

/**
 * Base for holders that load a Configuration lazily and, when checkModification is set, reload it
 * after its source changes. Subclasses supply the change check and the loading.
 */
public abstract class ConfigurationHolder implements IConfigurationHolder {
    /** Configuration data */
    protected Configuration configuration;

    /**
     * Enables checking of configuration changes, if this is set to <code>true</code>, getConfiguration
     * will explicitly check if the configuration document has been altered and reload the
     * configuration in memory.
     */
    protected boolean checkModification;

    /**
     * The modification time of the loaded source, kept by the subclass that loads it.
     */
    protected long loadedTime;

    private ConfigurationParser parser;

    public ConfigurationHolder(Configuration configuration, boolean checkModification) {
        // A null parser means getParser creates the default XML parser on first use.
        this(configuration, checkModification, null);
    }

    /**
     * ConfigurationHolder constructor. <code>checkModification</code> enables
     * checking of configuration changes, if this is set to <code>true</code>, getConfiguration will
     * explicitly check if the configuration document has been altered and reload the
     * configuration in memory.
     *
     * @param configuration
     * @param checkModification
     * @param parser the parser to use, or <code>null</code> for the default one
     */
    public ConfigurationHolder(Configuration configuration, boolean checkModification, ConfigurationParser parser) {
        this.configuration = configuration;
        this.checkModification = checkModification;
        this.parser = parser;
    }

    /**
     * Synchronized so that only one thread checks and reloads at a time. The modification check
     * runs only when the configuration is already loaded and checkModification is true.
     */
    @Override
    public synchronized Configuration getConfiguration() throws ConfigurationFileNotFoundException, ConfigurationParsingException {
        // The configuration must not be null; a null passed to the constructor fails here with a
        // NullPointerException.
        if (!configuration.isLoaded() || (checkModification && configurationFileModified())) {
            // The configuration has to be (re)loaded
            loadConfiguration();
        }
        return configuration;
    }

    /**
     * Returns the previously set parser, or instantiates (and returns) a new
     * {@link XMLConfigurationParser} if none is found.
     *
     * @see XMLConfigurationParser
     * @return The currently set ConfigurationParser implementation
     */
    protected ConfigurationParser getParser() {
        // Created once and kept, so later calls reuse the same parser instance.
        if (parser == null) {
            parser = new XMLConfigurationParser();
        }
        return parser;
    }

    /**
     * Checks if the configuration file has been modified between loadings.
     *
     * @return <code>true</code> if the file has been modified,
     * <code>false</code> if not.
     * @throws ConfigurationFileNotFoundException if the configuation file was not found.
     */
    protected abstract boolean configurationFileModified() throws ConfigurationFileNotFoundException;

    /**
     * Loads the configuration
     *
     * @throws ConfigurationParsingException if the configuation file could not be parsed.
     * @throws ConfigurationFileNotFoundException if the configuation file was not found.
     */
    protected abstract void loadConfiguration() throws ConfigurationParsingException, ConfigurationFileNotFoundException;
}
