package com.zallevio.dorralin.annotations;

/**
 * The value of the parameter type annotated on <code>@UiParam</code> annotation.
 */
public enum UiParamType {

    /**
     * It indicates that the value can be cast to a <b>String</b>.
     */
    STRING,

    /**
     * It indicates that the value can be cast to a <b>Integer</b>.
     */
    INTEGER,

    /**
     * It indicates that the value can be cast to a <b>Long</b>.
     */
    LONG,

    /**
     * It indicates that the value can be cast to a <b>Float</b>.
     */
    FLOAT,

    /**
     * It indicates that the value can be cast to a <b>Double</b>.
     */
    DOUBLE,

    /**
     * It indicates that the value can be cast to a <b>Boolean</b>.
     */
    BOOLEAN
}
