package com.zallevio.dorralin.annotation.registration.pointCut;

import com.zallevio.dorralin.annotation.AnnotationProvider;

/**
 * Evaluable interface for join points
 */
public interface EvaluableJoinPoint {
    /**
     * Get the evaluable value of the annotation.
     * @param provider the annotationProvider running in the current dorraLin instance
     * @return String
     */
    public String getEvaluableValue(AnnotationProvider provider);

}
