package com.zallevio.dorralin.annotation.registration;

/**
 * Interface for defining simple annotation descriptors
 */
public interface AnnotationDescriptor {

    /**
     * Return the annotation name.
     * @return String
     */
    String getAnnotationName();
}
