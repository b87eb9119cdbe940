package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ONLY FOR Dashboards mode!
 * This annotation only allows access to forms to specific profiles.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiFormProfiles {
	// Has no default, so every use must list profiles, though an empty array is accepted.
	String[] value();

}
