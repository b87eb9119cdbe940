/*
 * Supplies the roles of a UiFormUserRoles annotation, read from its value property as a String
 * array.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.SecurityJoinPoint;

public class UiFormUserRolesAnnotationDescriptor implements AnnotationDescriptor, SecurityJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiFormUserRoles";
	}

	@Override
	public String[] getRoles(AnnotationProvider annotationProvider) {
		// Gives null when value is absent; otherwise returns the stored array itself, and a
		// non-array value throws ClassCastException.
		return (String[]) annotationProvider.getValue("value");
	}

}
