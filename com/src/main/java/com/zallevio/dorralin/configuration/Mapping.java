/*
 * Maps one Java type name to a default tag path and default variables. An ordered list of guards
 * may pick another tag path per property and context.
 */
package com.zallevio.dorralin.configuration;

import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.configuration.guards.Guard;
import com.zallevio.dorralin.metamodel.MetaProperty;

import java.util.List;

/**
 * Maps a Java type name to its tag: the first guard that applies gives the tag path, else the
 * default one.
 */
public class Mapping {

    private final String name;
    private final String tagPath;
    private final List<Variable> variables;
    private final List<Guard> guards;


    public Mapping(String name, String tagPath, List<Variable> variables, List<Guard> guards) {
        this.name = name;
        this.tagPath = tagPath;
        this.variables = variables;
        this.guards = guards;
    }


    public String getName() {
        return name;
    }


    /**
     * The default variables of the properties of this type.
     */
    public List<Variable> getVariables() {
        return variables;
    }


    /**
     * The first guard that evaluates true wins. With no guards, or none that apply, the default
     * tag path is returned. For example, a title property gets text.html in an admin context but a
     * guarded password.html in an auditor context.
     */
    public String getTagPath(MetaProperty metaProperty, Context context) {
        // Guards are tried in the order they were given.
        for (Guard guard : guards) {
            if (guard.evaluate(metaProperty, context)) {
                return guard.getTagPath();
            }
        }
        return tagPath;
    }
}
