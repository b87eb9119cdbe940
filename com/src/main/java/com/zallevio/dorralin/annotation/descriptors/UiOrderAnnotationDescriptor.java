/*
 * Supplies the order of a UiOrder annotation by reading its value property as a double.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.OrderJoinPoint;

public class UiOrderAnnotationDescriptor implements AnnotationDescriptor, OrderJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiOrder";
	}

	@Override
	public double getOrder(AnnotationProvider annotationProvider) {
		// The cast unboxes through Double, so an absent value throws NullPointerException and a
		// boxed Integer throws ClassCastException.
		return (double) annotationProvider.getValue("value");
	}

}
