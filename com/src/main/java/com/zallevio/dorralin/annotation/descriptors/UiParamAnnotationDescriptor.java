/*
 * Converts a UiParam annotation into at most one variable. The param's text value is parsed
 * according to its declared type and stored under the param's name.
 */
package com.zallevio.dorralin.annotation.descriptors;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;
import com.zallevio.dorralin.annotations.UiParamType;

import java.util.ArrayList;
import java.util.List;

public class UiParamAnnotationDescriptor implements AnnotationDescriptor, VariableJoinPoint {

	@Override
	public String getAnnotationName() {
		return "com.zallevio.dorralin.annotations.UiParam";
	}

	@Override
	public List<Variable> getVariables(AnnotationProvider annotationProvider) {
		List<Variable> JFBVariables = new ArrayList<>();
		String name = (String) annotationProvider.getValue("name");
		String stringValue = (String) annotationProvider.getValue("value");
		Object uiParamType = annotationProvider.getValue("type");
		// With no type property the list comes back empty, so the param is dropped.
		if (uiParamType != null) {
			// Each numeric case parses with the wrapper's valueOf, which throws on null or
			// malformed text; for example, type INTEGER with value "42" yields the Integer 42.
			switch ((UiParamType) uiParamType) {
				case INTEGER:
					JFBVariables.add(new Variable(name, Integer.valueOf(stringValue)));
					break;
				case LONG:
					JFBVariables.add(new Variable(name, Long.valueOf(stringValue)));
					break;
				case FLOAT:
					JFBVariables.add(new Variable(name, Float.valueOf(stringValue)));
					break;
				case DOUBLE:
					JFBVariables.add(new Variable(name, Double.valueOf(stringValue)));
					break;
				// Never throws: any text other than "true", ignoring case, gives false.
				case BOOLEAN:
					JFBVariables.add(new Variable(name, Boolean.valueOf(stringValue)));
					break;
				// Any other type keeps the raw String.
				default:
					JFBVariables.add(new Variable(name, stringValue));
					break;
			}
		}
		return JFBVariables;
	}
}
