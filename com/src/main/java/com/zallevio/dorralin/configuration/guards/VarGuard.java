/*
 * Guard that applies when the roles check passes and the configured name equals either the
 * property's variable name or its plain name.
 */
package com.zallevio.dorralin.configuration.guards;

import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.metamodel.MetaProperty;

import de.odysseus.el.util.SimpleContext;

public class VarGuard extends AbstractGuard {

    private final String var;


    public VarGuard(String var, String tagPath, String[] profiles, String[] userRoles) {
        super(tagPath, profiles, userRoles);
        this.var = var;
    }


    @Override
    public boolean evaluate(MetaProperty metaProperty, Context context) {

        // Matches either the variable name or the property name
        return evaluateRoles(context) && (metaProperty.getVariableName().equals(var)
                || metaProperty.getName().equals(var));
    }


    /**
     * The variable context is not used; this form gives the same answer as the two-argument
     * evaluate.
     */
    @Override
    public boolean evaluate(MetaProperty metaProperty, Context context, SimpleContext variableContext) {

        return evaluate(metaProperty, context);
    }

}
