package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A property or a parameter that will be added to the element.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiParam {
    /**
     * The name of the property or parameter.
     * @return String
     */
	String name();

    /**
     * The value of the property or parameter.
     * @return String
     */
	String value();

    /**
     * The type of the value. It can be <code>INTEGER|LONG|FLOAT|DOUBLE|BOOLEAN|STRING</code>
     * @return UiParamType
     */
	UiParamType type() default UiParamType.STRING;
}
