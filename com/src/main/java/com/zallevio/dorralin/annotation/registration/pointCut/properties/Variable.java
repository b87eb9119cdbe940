/*
 * An immutable named value, handed to templates and guards. Its extended value may differ from the
 * plain value.
 */
package com.zallevio.dorralin.annotation.registration.pointCut.properties;

/**
 * A named value handed to templates and guards. The extended value is the value unless one is given.
 */
public class Variable {

    private final String name;
    private final Object value;
    private final Object extendedValue;

    public Variable(String name, Object value) {
        // With no extended value given, both fields refer to the same object.
        this(name, value, value);
    }

    public Variable(String name, Object value, Object extendedValue) {
        this.name = name;
        this.value = value;
        this.extendedValue = extendedValue;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public Object getExtendedValue() {
        return extendedValue;
    }
}
