/*
 * Keeps a Configuration loaded from a file and parses the file into the same Configuration object.
 * With checkModification set, the holder reloads when the file's modification time differs from
 * the time recorded at the last load.
 */
package com.zallevio.dorralin.configuration.holders;

import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.exceptions.ConfigurationFileNotFoundException;
import com.zallevio.dorralin.exceptions.ConfigurationParsingException;

import java.io.File;

/**
 * Holds a Configuration loaded from a file. With checkModification, it is loaded again when the
 * file's modification time changes.
 */
public class FileConfigurationHolder extends ConfigurationHolder {

    private final File file;

    public FileConfigurationHolder(Configuration configuration, File file, boolean checkModification) {
        super(configuration, checkModification);
        this.file = file;
    }

    /**
     * A missing file reads as modified, so the reload reports it through the parser.
     */
    @Override
    protected boolean configurationFileModified() {
        // Any difference counts as modified, whether the time moved forward or backward.
        return file.lastModified() != loadedTime;
    }

    @Override
    protected void loadConfiguration() throws ConfigurationParsingException, ConfigurationFileNotFoundException {
        // The time is read before parsing, so a change made while parsing is seen on the next call.
        long modified = file.lastModified();
        getParser().parseConfiguration(file, configuration);
        // The time is recorded only after a successful parse. A failed parse leaves the old time,
        // so the next check tries again.
        loadedTime = modified;
        // The loaded flag is set last, after the configuration has been filled.
        configuration.setLoaded(true);
    }
}
