package com.zallevio.dorralin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation replaces an input with a widget that allow add/edit multiple elements of a collection field.
 * <p>
 * It can be applied to fields and methods.
 * </p>
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UiCollection {
    /**
     * Name of the collection to read.
     * @return String
     */
	String name();

    /**
     * Value for use as item representation in the widget. It can be field name enclosed
     * by double brackets <i>({{fieldName}})</i>.
     * @return String
     */
	String itemRepresentation() default "";

    /**
     * Field of the collection (or double brackets name).
     * @return String
     */
	String itemSorting() default "";
}
