package com.dorralin.el;

import java.io.Serializable;

/**
 * 
 * <p>
 * An abstract class that provides a common representation of an expression.
 * </p>
 * 
 */
public abstract class Expression implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both equals and hashCode are abstract, so every subclass must define them together.
	 */
	public abstract boolean equals(Object obj);

	public abstract String getExpressionString();

	public abstract int hashCode();

	public abstract boolean isLiteralText();

}
