package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ONLY FOR Dashboards mode!
 * This annotation only allows access to table to specific profiles.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiTableProfiles {
	// Has no default, so each use must list profiles; an empty array is still valid.
	String[] value();
	
}
