/*
 * Holds one annotation name; Configuration ignores annotations whose names equal it.
 */
package com.zallevio.dorralin.configuration;

public class IgnoringAnnotation {

    private final String name;


    public IgnoringAnnotation(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }
}
