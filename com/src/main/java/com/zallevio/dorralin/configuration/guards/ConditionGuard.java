/*
 * Guard that applies when the roles check passes and its EL expression, evaluated against the
 * given variable context, yields true.
 */
package com.zallevio.dorralin.configuration.guards;

import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.metamodel.MetaProperty;
import com.dorralin.el.ValueExpression;

import de.odysseus.el.util.SimpleContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConditionGuard extends AbstractGuard {

    private static final Logger logger = Logger.getLogger("DorraLin");
    private final String expression;

    public ConditionGuard(String expression, String tagPath, String[] profiles, String[] userRoles) {

        super(tagPath, profiles, userRoles);
        this.expression = expression;
    }

    @Override
    public boolean evaluate(MetaProperty metaProperty, Context context, SimpleContext variableContext) {

        if (!evaluateRoles(context)) {

            return false;
        }
        // Built only after evaluateRoles passes; parsing happens outside the try block, so only
        // errors raised while evaluating turn into false.
        ValueExpression e = context.getContextUtil().createValueExpression(
                variableContext,
                expression, boolean.class);

        try {

            // The expression was created for boolean.class, so its value comes back as a Boolean
            // and is unboxed here.
            return (Boolean) e.getValue(variableContext);

        } catch (Exception ex) {
            /*A failed evaluation counts as false; the exception is logged.*/
            logger.log(Level.INFO, "Config: {0} {1}", new Object[]{metaProperty.getName(), ex.getMessage()});
        }

        return false;
    }
}
