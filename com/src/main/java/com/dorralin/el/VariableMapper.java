package com.dorralin.el;

/**
 * 
 * Defines a mapping between a variable and a
 * ValueExpression.
 * 
 */
public abstract class VariableMapper {

	/**
	 * 
	 * Resolves the specified variable name into a ValueExpression.
	 * Returns null if no variable is found matching the given variable name.
	 * 
	 * @param variable
	 *            the simple name of the variable.
	 * @return the result of the variable mapping. Null means no entry found.
	 */
	public abstract ValueExpression resolveVariable(String variable);

	/**
	 * 
	 * Sets the specified variable name to the specified
	 * ValueExpression. Returns the previous value.
	 * 
	 * 
	 * @param variable
	 *            the simple name of the variable.
	 * @param expression
	 *            the expression to associate with the variable.
	 * @return the previous associated value.
	 */
	public abstract ValueExpression setVariable(String variable,
			ValueExpression expression);
}
