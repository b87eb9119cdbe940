package com.dorralin.el;

import java.lang.reflect.Method;

/**
 * 
 * Defines a mapping between a qualified name composed of prefix and local name,
 * and a static Java method.
 * 
 */
public abstract class FunctionMapper {

	/**
	 * 
	 * Resolves the specified local name and prefix into a java.lang.reflect.Method.
	 * Returns null if no function could be found that matches the given prefix
	 * and local name.
	 * 
	 * @param prefix
	 *            the prefix of the function, or "" if no prefix.
	 * @param localName
	 *            the short name of the function
	 * @return the result of the method mapping. Null means no entry found.
	 */
	public abstract Method resolveFunction(String prefix, String localName);
}
