/*
 * A property of an entity as inspected for one context. MetaPropertyBuilder, in the same package,
 * creates it and writes its variables, order and excluded flag directly. Templates and guards then
 * read them through the getters.
 */
package com.zallevio.dorralin.metamodel;

import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * A property of an entity as inspected for a context. MetaPropertyBuilder fills it.
 */
public class MetaProperty {

    private final MetaEntity entity;
    private final String name;
    private final String returnType;
    /**
     * Mutable and returned as is by getVariables, so callers share this one list.
     */
    final List<Variable> variables = new ArrayList<Variable>();
    /**
     * Stays 0.0 unless an order annotation sets it.
     */
    double order;
    /**
     * Starts false; MetaPropertyBuilder only ever sets it to true.
     */
    boolean excluded;

    /**
     * Package-private, so instances come only from MetaPropertyBuilder.
     */
    MetaProperty(MetaEntity entity, String name, String returnType) {
        this.entity = entity;
        this.name = name;
        this.returnType = returnType;
    }

    public String getName() {
        return name;
    }

    /**
     * The Java type name of the property.
     */
    public String getReturnType() {
        return returnType;
    }

    /**
     * The entity's short name and the property's name, as <code>person.email</code>.
     */
    public String getVariableName() {
        return entity.getShortName() + "." + name;
    }

    /**
     * The mapping's default variables, then those of the annotations, in the order they were read.
     */
    public List<Variable> getVariables() {
        return variables;
    }

    public double getOrder() {
        return order;
    }

    /**
     * True when the property is left out of the form for its context.
     */
    public boolean isExcluded() {
        return excluded;
    }
}
