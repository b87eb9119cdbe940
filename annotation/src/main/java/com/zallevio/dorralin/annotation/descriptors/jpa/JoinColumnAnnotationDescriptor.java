/*
 * Turns the settings of a javax.persistence.JoinColumn annotation, read through an
 * AnnotationProvider, into a list of named Variable entries: a non-nullable column adds notNull
 * and required flags, and the unique setting is always passed on as read.
 */
package com.zallevio.dorralin.annotation.descriptors.jpa;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import java.util.ArrayList;
import java.util.List;

public class JoinColumnAnnotationDescriptor implements AnnotationDescriptor, VariableJoinPoint
{

	@Override
	public String getAnnotationName()
	{
		return "javax.persistence.JoinColumn";
	}

	@Override
	public List<Variable> getVariables(AnnotationProvider annotationProvider)
	{
		List<Variable> variables = new ArrayList<>();
		Boolean nullable = (Boolean) annotationProvider.getValue("nullable");

		// Only non-nullable columns get the constraint flags, so required is always true whenever
		// it is added.
		if(!nullable)
		{
			variables.add(new Variable("notNull", "true", false));
			variables.add(new Variable("required", !nullable));
		}

		variables.add(new Variable("unique", annotationProvider.getValue("unique")));

		return variables;
	}
}
