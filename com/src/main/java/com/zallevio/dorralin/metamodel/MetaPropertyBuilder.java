/*
 * Builds one MetaProperty for a context. The constructor seeds its default variables from the
 * configuration. Each addAnnotation call then applies the join points registered for that
 * annotation's name in the AnnotationContainer. Annotations must be added after construction and
 * before the property is read, and their effects accumulate: variables are appended, order is
 * overwritten and exclusion is sticky.
 */
package com.zallevio.dorralin.metamodel;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.annotation.registration.pointCut.EvaluableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.OrderJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.SecurityJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.evaluation.Evaluator;
import com.zallevio.dorralin.exceptions.EvaluatorException;

import java.util.List;

/**
 * Builds a MetaProperty for a context from its annotations, through the descriptors registered in
 * the AnnotationContainer.
 */
public class MetaPropertyBuilder {

    private final Context context;
    private final MetaProperty metaProperty;

    public MetaPropertyBuilder(Context context, MetaEntity entity, String name, String type) {
        this.context = context;
        this.metaProperty = new MetaProperty(entity, name, type);
        // null when the property cannot be processed
        List<Variable> defaults = context.getConfiguration().getDefaultVariables(metaProperty);
        if (defaults != null) {
            // Defaults come first in the list, ahead of any annotation variables.
            metaProperty.variables.addAll(defaults);
        }
    }

    /**
     * A property is applicable when its name is not ignored and its type has a mapping.
     */
    public boolean isMetaPropertyApplicable() {
        return context.getConfiguration().canBeFieldProcessed(metaProperty.getReturnType(), metaProperty.getName());
    }

    /**
     * Applies the join points registered under the annotation's name.
     * @throws EvaluatorException when the settings' Evaluator cannot be made
     */
    public void addAnnotation(AnnotationProvider provider) throws EvaluatorException {
        // An ignoring annotation excludes the property and skips all join points. Its variables,
        // order and role checks are therefore never applied.
        if (context.getConfiguration().isIgnoringAnnotation(provider)) {
            metaProperty.excluded = true;
            return;
        }
        AnnotationContainer container = AnnotationContainer.getInstance();
        // The four join points are looked up separately by the same name, so one annotation may
        // carry several of them.
        VariableJoinPoint variableJoinPoint = container.getVariableJoinPointAnnotation(provider.getName());
        if (variableJoinPoint != null) {
            metaProperty.variables.addAll(variableJoinPoint.getVariables(provider));
        }
        OrderJoinPoint orderJoinPoint = container.getOrderableAnnotation(provider.getName());
        if (orderJoinPoint != null) {
            // A later order annotation replaces the order set by an earlier one.
            metaProperty.order = orderJoinPoint.getOrder(provider);
        }
        SecurityJoinPoint securityJoinPoint = container.getRoleableAnnotation(provider.getName());
        if (securityJoinPoint != null) {
            String[] roles = securityJoinPoint.getRoles(provider);
            // The roles are matched against both the context's profiles and its user roles. Null
            // roles match nothing, so they exclude the property.
            if (!context.holdsAny(roles, roles)) {
                metaProperty.excluded = true;
            }
        }
        EvaluableJoinPoint evaluableJoinPoint = container.getEvaluableAnnotation(provider.getName());
        // The Evaluator is created only when an evaluable join point exists, and a new one is made
        // for each such annotation.
        if (evaluableJoinPoint != null
                && !createEvaluator().evaluate(evaluableJoinPoint.getEvaluableValue(provider))) {
            metaProperty.excluded = true;
        }
    }

    private Evaluator createEvaluator() throws EvaluatorException {
        String className = context.getConfiguration().getEvaluatorClassName();
        try {
            // The class needs a no-argument constructor. Any failure, including a null class name,
            // becomes an EvaluatorException.
            return (Evaluator) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new EvaluatorException("Evaluator " + className + " could not be created.", e);
        }
    }

    public MetaProperty getMetaProperty() {
        return metaProperty;
    }
}
