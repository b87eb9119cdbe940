/*
 * Checks that PropertyLoader reads properties from a classpath resource or from a stream, and that
 * a resource that doesn't exist leaves it empty rather than throwing.
 */
package com.zallevio.dorralin.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class PropertyLoaderTest {

    @Test
    public void loadsFromResourceAndStream() {
        assertEquals("DorraLin", new PropertyLoader("/test.properties").getProperty("name"));
        assertEquals("b", new PropertyLoader(new ByteArrayInputStream("a=b".getBytes())).getProperty("a"));
    }

    @Test
    public void missingResourceLeavesItEmpty() {
        // The constructor is expected not to throw for a missing resource; it simply holds no
        // properties.
        PropertyLoader loader = new PropertyLoader("/missing.properties");
        assertNull(loader.getProperty("name"));
        // The two-argument getProperty returns the given default when the key is absent.
        assertEquals("none", loader.getProperty("name", "none"));
    }
}
