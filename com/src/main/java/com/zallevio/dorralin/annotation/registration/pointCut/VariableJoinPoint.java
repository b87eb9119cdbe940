/*
 * Descriptors implementing this are filed by annotation name in AnnotationContainer and fetched
 * through getVariableJoinPointAnnotation, then queried per provider.
 */
package com.zallevio.dorralin.annotation.registration.pointCut;

import com.zallevio.dorralin.annotation.AnnotationProvider;
import com.zallevio.dorralin.annotation.registration.pointCut.properties.Variable;

import java.util.List;

public interface VariableJoinPoint {

    public List<Variable> getVariables (AnnotationProvider provider);

}
