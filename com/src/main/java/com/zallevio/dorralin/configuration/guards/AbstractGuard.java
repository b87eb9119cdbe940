/*
 * Base of the guards: it keeps the tag path a guard gives and the profiles and user roles it is
 * limited to. evaluate builds a variable context from the property's variables and hands it to the
 * subclass's three-argument evaluate.
 */
package com.zallevio.dorralin.configuration.guards;

import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.metamodel.MetaProperty;

/**
 * Base of the guards: the tag path they give, and the profiles and user roles they apply to.
 */
public abstract class AbstractGuard implements Guard {

    private final String tagPath;
    private final String[] profiles;
    private final String[] userRoles;


    public AbstractGuard(String tagPath, String[] profiles, String[] userRoles) {
        this.tagPath = tagPath;
        this.profiles = profiles;
        this.userRoles = userRoles;
    }


    @Override
    public String getTagPath() {
        return tagPath;
    }


    /**
     * A guard that names no profiles and no user roles applies to every context; otherwise the
     * context must hold one of those it names.
     */
    protected boolean evaluateRoles(Context context) {
        // Null and zero-length arrays both count as naming nothing. For example, profiles {} and
        // user roles null leave the guard open to every context.
        boolean open = (profiles == null || profiles.length == 0) && (userRoles == null || userRoles.length == 0);
        return open || context.holdsAny(profiles, userRoles);
    }


    /**
     * Evaluates over a variable context made of the property's variables.
     */
    @Override
    public boolean evaluate(MetaProperty metaProperty, Context context) {
        // A new variable context is made on every call. It therefore always reflects the
        // property's current variables.
        return evaluate(metaProperty, context,
                context.getContextUtil().makeVariableContext(metaProperty.getVariables()));
    }
}
