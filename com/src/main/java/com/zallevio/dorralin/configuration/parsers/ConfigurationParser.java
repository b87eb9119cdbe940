/*
 * Fills a Configuration that the caller supplies from a configuration source; neither overload
 * returns anything, so results arrive only through that argument.
 */
package com.zallevio.dorralin.configuration.parsers;

import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.exceptions.ConfigurationFileNotFoundException;
import com.zallevio.dorralin.exceptions.ConfigurationParsingException;

import java.io.File;
import java.io.InputStream;

public interface ConfigurationParser {
    void parseConfiguration(InputStream is, Configuration configuration) throws ConfigurationParsingException;

    /**
     * Only the file overload may also report a missing source, since a stream is already open.
     */
    void parseConfiguration(File file, Configuration configuration) throws ConfigurationParsingException, ConfigurationFileNotFoundException;

}
