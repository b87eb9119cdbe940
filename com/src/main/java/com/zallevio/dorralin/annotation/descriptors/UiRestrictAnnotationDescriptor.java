/*
 * Supplies the evaluable value of a UiRestrict annotation, which is its value property read as a
 * String.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.EvaluableJoinPoint;

public class UiRestrictAnnotationDescriptor implements AnnotationDescriptor, EvaluableJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiRestrict";
	}

	@Override
	public String getEvaluableValue(AnnotationProvider annotationProvider) {
		// Gives null when value is absent; a value that is not a String throws ClassCastException.
		return (String) annotationProvider.getValue("value");
	}

}
