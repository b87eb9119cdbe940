/*
 * Wraps one JUEL expression factory to build value expressions and variable contexts that resolve
 * names through JFBSimpleResolver. Each Variable in a list is bound by its name to a literal
 * expression of its value, or of its extended value in the extended variant. The vars list is held
 * by reference, not copied.
 */
package com.zallevio.dorralin.configuration;

import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.configuration.resolver.JFBSimpleResolver;
import com.dorralin.el.ELContext;
import com.dorralin.el.ExpressionFactory;
import com.dorralin.el.ValueExpression;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.ArrayList;
import java.util.List;

public class ContextUtil {

    private final ExpressionFactory factory;
    private List<Variable> vars;


    /**
     * Package-private, so instances are created only from within this package.
     */
    ContextUtil() {
    	factory = new ExpressionFactoryImpl();
    }


    /**
     * Sets the list of vars.
     * @param vars {@link List}
     */
    public void setVars(List<Variable> vars) {
        this.vars = vars;
    }


    /**
     * Gets the list of vars.
     * @return {@link List}
     */
    public List<Variable> getVars() {
        return vars;
    }


    /**
     * Gets the clone of the List vars.
     * @return {@link List}
     */
    public List<Variable> getVarsClone() {
        // Shallow copy: the list is new, but the Variable objects are shared with vars.
        List<Variable> list = new ArrayList<Variable>(vars.size());
        list.addAll(vars);
        return list;
    }
    
    public ValueExpression createValueExpression(ELContext elContext, String el, Class<?> returnResult) {
    	return factory.createValueExpression(elContext, el, returnResult);
    }


    private SimpleContext makeVariableContext() {
        return new SimpleContext(new JFBSimpleResolver());
    }


    public SimpleContext makeVariableContext(List<Variable> vars) {
        SimpleContext sc = makeVariableContext();
        for (Variable variable : vars) {
            // Each value must be non-null, since its runtime class becomes the expression's
            // expected type.
            sc.setVariable(variable.getName(), factory.createValueExpression(
            		variable.getValue(),
            		variable.getValue().getClass()));
        }
        return sc;
    }


    public SimpleContext makeExtendedVariableContext(List<Variable> vars) {
        SimpleContext sc = makeVariableContext();
        for (Variable variable : vars) {
            sc.setVariable(variable.getName(), factory.createValueExpression(
            		variable.getExtendedValue(),
            		variable.getExtendedValue().getClass()));
        }
        return sc;
    }
}
