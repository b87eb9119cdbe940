package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ONLY FOR Dashboards mode!
 * This annotations add order to table columns.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiTableOrder {
	// Defaults to 0 and is a double, so 2.5 places a column between 2 and 3.
	double value() default 0;
}
