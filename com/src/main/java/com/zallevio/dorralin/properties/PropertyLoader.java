package com.zallevio.dorralin.properties;

import com.zallevio.dorralin.DorraLin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Wraps java.util.Properties. Absent keys yield null, or the given default.
 */
public class PropertyLoader {

    /**
     * <code>Properties</code> contained name pairs.
     */
    private final Properties properties = new Properties();

    /**
     * Creates a property loader loading properties from the specified file.
     *
     * @param propertiesFile the file containing property values.
     */
    public PropertyLoader(final String propertiesFile) {
        // load properties from classpath
        final InputStream inputStream =
            this.getClass().getResourceAsStream(propertiesFile);
        // The path is resolved by Class.getResourceAsStream: it is relative to this class's
        // package unless it starts with "/". A missing resource is only logged, and the loader
        // stays empty.
        if (inputStream == null) {
            DorraLin.log("Properties file " + propertiesFile + " not found.");
        } else {
            // InputStreamReader decodes with the platform default charset, not the ISO-8859-1 that
            // Properties.load(InputStream) assumes.
            try {
                loadProperties(new InputStreamReader(inputStream));
            } finally {
                try {
                    inputStream.close();
                } catch (final IOException ioException) {
                    // ignore
                }
            }
        }
    }

    /**
     * Creates a PropertyLoader loading properties from the specified
     * InputStream.
     *
     * @param inputStream
     *            the binary input stream to read properties from.
     */
    public PropertyLoader(final InputStream inputStream) {
        loadProperties(new InputStreamReader(inputStream));
    }

    /**
     * Creates a PropertyLoader loading properties from the specified Reader.
     *
     * @param reader
     *            the text input stream to read properties from.
     * @throws IOException
     *             if an error occurred when reading from the input stream.
     */
    public PropertyLoader(final Reader reader) throws IOException {
        // Unlike the other constructors, read errors are propagated here.
        properties.load(reader);
    }

    /**
     * Loads properties from a reader.
     *
     * @param reader reader to read properties from.
     */
    private void loadProperties(final Reader reader) {
        try {
            // Entries read before an IOException remain loaded.
            this.properties.load(reader);
        } catch (final IOException ioException) {
            // ignore
        }
    }

    /**
     * Gets a property value for the specified name.
     *
     * @param name the name to return the property value for.
     * @return the value of the property with the specified name, or null.
     */
    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    /**
     * Gets a property value for the specified name.
     *
     * @param name         the name to return the property value for.
     * @param defaultValue the value returned when the property is not set
     * @return the value of the property with the specified name, or the default value.
     */
    public String getProperty(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
