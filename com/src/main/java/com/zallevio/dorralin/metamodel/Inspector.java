/*
 * Declares the single operation that reads a metamodel source, under a configuration Context, into
 * a list of MetaProperty objects. Failures surface as four checked exceptions.
 */
package com.zallevio.dorralin.metamodel;

import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.exceptions.AnnotationNotFoundException;
import com.zallevio.dorralin.exceptions.AnnotationNotRegisteredException;
import com.zallevio.dorralin.exceptions.EvaluatorException;
import com.zallevio.dorralin.exceptions.InspectionException;

import java.util.List;

public interface Inspector {
    public List<MetaProperty> inspect(Context context) throws EvaluatorException, AnnotationNotRegisteredException, AnnotationNotFoundException, InspectionException;
}
