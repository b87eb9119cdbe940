/*
 * Holds one field name that Configuration skips when names match exactly.
 */
package com.zallevio.dorralin.configuration;

public class IgnoreField {

    private final String name;


    public IgnoreField(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }

}
