/*
 * A runtime annotation for XmlInspectorTest, which reaches it by its package as an XML namespace
 * to check how array and char members are read.
 */
package com.zallevio.dorralin.plugins.xml;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation of the tests, read through its namespace, with a values and a char member.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Choice {
    /**
     * When the XML element gives no values attribute, this default is what the inspector is
     * expected to hand on.
     */
    String[] values() default {"a", "b"};

    /**
     * Tests that a one-character attribute comes back as a char.
     */
    char separator() default ',';
}
