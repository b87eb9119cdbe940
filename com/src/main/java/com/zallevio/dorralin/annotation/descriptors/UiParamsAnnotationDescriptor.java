/*
 * Flattens a UiParams annotation's nested UiParam array into variables, one per entry in array
 * order. Each variable keeps the entry's name and its raw value, with no type conversion.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.annotations.UiParam;

import java.util.ArrayList;
import java.util.List;

public class UiParamsAnnotationDescriptor implements AnnotationDescriptor, VariableJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiParams";
	}

	@Override
	public List<Variable> getVariables(AnnotationProvider annotationProvider) {
		List<Variable> variables = new ArrayList<>();

		UiParam[] params = (UiParam[]) annotationProvider.getValue("params");
		// An absent params property yields an empty list rather than null.
		if (params != null) {
			for (UiParam uiParam : params) {
				// Duplicate names give duplicate variables; nothing here merges them.
				variables.add(new Variable(uiParam.name(), uiParam.value()));
			}
		}
		return variables;
	}
}
