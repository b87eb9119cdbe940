/*
 * Fetches the page served on localhost and checks that the text of both templates and their params
 * and attributes appears in it.
 */
package com.zallevio.dorralin.ondemand;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

/**
 * Fetches the page served by jetty in pre-integration-test.
 */
public class GeneratorPageIT {

    @Test
    public void bothTemplatesAreFilledIn() throws Exception {
        // The port comes from the jetty.port system property, or 18080 when it is not set.
        URL url = new URL("http://localhost:" + System.getProperty("jetty.port", "18080") + "/index.xhtml");
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = url.openStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0;) {
                page.write(buffer, 0, n);
            }
        }
        // Decoded only after all the bytes are in, so a multi-byte character split across two
        // reads still decodes correctly.
        String html = page.toString("UTF-8");
        for (String expected : new String[] {"<h2>First card</h2>", "Card param: Hello", "Card attribute: blue",
                "Body of the first card", "<strong>Second template</strong>", "Notice param: Ana",
                "Notice attribute: warning"}) {
            assertTrue(expected + " in " + html, html.contains(expected));
        }
    }
}
