/*
 * Turns a UiText annotation into three variables in a fixed order: a "text" flag that is always
 * true, then its cols and rows properties passed through unchanged.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import java.util.ArrayList;
import java.util.List;

public class UiTextAnnotationDescriptor implements AnnotationDescriptor, VariableJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiText";
	}

	@Override
	public List<Variable> getVariables(AnnotationProvider annotationProvider) {
		List<Variable> variables = new ArrayList<>();
		variables.add(new Variable("text", true));
		// The cols and rows values are copied as stored with no cast, so an absent property gives
		// a variable holding null.
		variables.add(new Variable("cols", annotationProvider.getValue("cols")));
		variables.add(new Variable("rows", annotationProvider.getValue("rows")));
		return variables;
	}
}
