/*
 * AnnotationContainer keeps implementers by annotation name; getRoles returns their roles for a
 * provider.
 */
package com.zallevio.dorralin.annotation.registration.pointCut;

import com.zallevio.dorralin.annotation.AnnotationProvider;

public interface SecurityJoinPoint {

    public String[] getRoles(AnnotationProvider provider);
}
