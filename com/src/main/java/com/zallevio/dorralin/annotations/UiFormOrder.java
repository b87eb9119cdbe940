package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ONLY FOR Dashboards mode!
 * This annotations add order to forms.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiFormOrder {
	// Defaults to 0. Being a double, 1.5 lies between forms ordered 1 and 2.
	double value() default 0;
}
