/*
 * Turns a javax.persistence.Temporal annotation, read through an AnnotationProvider, into two
 * Variable entries: a temporal flag that is always true and a lower-case temporalType name chosen
 * from the annotation's value.
 */
package com.zallevio.dorralin.annotation.descriptors.jpa;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.AnnotationDescriptor;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Temporal;
import javax.persistence.TemporalType;

public class TemporalAnnotationDescriptor implements AnnotationDescriptor, VariableJoinPoint
{

	@Override
	public String getAnnotationName()
	{
		return "javax.persistence.Temporal";
	}

	@Override
	@Temporal(TemporalType.DATE)
	public List<Variable> getVariables(AnnotationProvider annotationProvider)
	{
		List<Variable> variables = new ArrayList<>();

		variables.add(new Variable("temporal", true));

		// Default for any value other than DATE or TIME, so TemporalType.TIMESTAMP yields
		// "timestamp".
		String temporalType = "timestamp";

		// The value is compared to the enum constants with equals; TemporalType.TIME fails this
		// test and matches the next one.
		if(annotationProvider.getValue("value").equals(TemporalType.DATE))
		{
			temporalType = "date";
		}
		else if(annotationProvider.getValue("value").equals(TemporalType.TIME))
		{
			temporalType = "time";
		}

		variables.add(new Variable("temporalType", temporalType));

		return variables;
	}
}
