/*
 * An entity that properties belong to. Only its short name is read, to prefix property variable
 * names.
 */
package com.zallevio.dorralin.metamodel;

/**
 * The entity that properties belong to.
 */
public class MetaEntity {

    private final String longName;
    private final String shortName;

    public MetaEntity(String longName, String shortName) {
        this.longName = longName;
        this.shortName = shortName;
    }

    /**
     * Returns the prefix that MetaProperty.getVariableName uses, such as person in person.email.
     */
    public String getShortName() {
        return shortName;
    }
}
