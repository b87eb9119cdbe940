package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotations adds a new Block (text or panel) after the annotated field.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiAfter {
	/**
	 * The UI type of the block. Defaults to <code>panel</code>.
	 * @return String
	 */
	String type() default "panel";

	/**
	 * The content of the block.
	 * @return String
	 */
	String value() default "";

	/**
	 * If the block is a panel, shows this title.
	 * @return String
	 */
	String title() default "";
}
