package com.zallevio.dorralin.annotation.registration.pointCut;

import com.zallevio.dorralin.annotation.AnnotationProvider;

/**
 * Ordered interface for join points
 */
public interface OrderJoinPoint {

    /**
     * Get the order of the annotation
     * @param provider the current annotation provider instance
     * @return double
     */
    public double getOrder(AnnotationProvider provider);

}
