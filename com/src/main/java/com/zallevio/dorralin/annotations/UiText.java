package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Change the type of the input. To <code>textarea</code>.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiText {
    /**
     * Number of columns
     * @return int
     */
	int cols() default 60;

    /**
     * number or rows of the text area.
     * @return int
     */
	int rows() default 3;
}
