package com.zallevio.dorralin.annotation.registration;

import com.zallevio.dorralin.DorraLin;
import com.zallevio.dorralin.annotation.registration.pointCut.EvaluableJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.OrderJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.SecurityJoinPoint;
import com.zallevio.dorralin.annotation.registration.pointCut.VariableJoinPoint;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Register and manage annotations available on dorraLin.
 */
public class AnnotationContainer {

    /**
     * Each map is keyed by getAnnotationName() and holds descriptors of one join point interface.
     */
    private final HashMap<String, EvaluableJoinPoint> evaluableAnnotations;
    private final HashMap<String, VariableJoinPoint> joinPointVariableAnnotations;
    private final HashMap<String, OrderJoinPoint> orderableAnnotations;
    private final HashMap<String, SecurityJoinPoint> roleableAnnotations;

    private static AnnotationContainer instance;
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * Restart the instance of the container.
     */
    public static void restart() {
        // Replaces the instance with an empty one, dropping every registered descriptor; code
        // still holding the old reference keeps the old maps.
        instance = new AnnotationContainer();
    }

    /**
     * Get an instance of the class.
     * @return AnnotationContainer
     */
    public static AnnotationContainer getInstance() {
        // The outer check skips the lock once an instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = new AnnotationContainer();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    private AnnotationContainer() {
        evaluableAnnotations = new HashMap<>();
        joinPointVariableAnnotations = new HashMap<>();
        orderableAnnotations = new HashMap<>();
        roleableAnnotations = new HashMap<>();
    }

    /**
     * Register a new annotation.
     * @param annotationDescriptor the class that describe the annotation.
     */
    public void registerAnnotation(AnnotationDescriptor annotationDescriptor) {
        // These checks are independent, not else-if: a descriptor that implements several join
        // point interfaces is stored in each matching map under the same name. Registering a name
        // again replaces the earlier entry in that map. A descriptor that implements none of them
        // is only logged.
        if (annotationDescriptor instanceof EvaluableJoinPoint) {
            evaluableAnnotations.put(annotationDescriptor.getAnnotationName(), (EvaluableJoinPoint) annotationDescriptor);
        }
        if (annotationDescriptor instanceof VariableJoinPoint) {
            joinPointVariableAnnotations.put(annotationDescriptor.getAnnotationName(), (VariableJoinPoint) annotationDescriptor);
        }
        if (annotationDescriptor instanceof OrderJoinPoint) {
            orderableAnnotations.put(annotationDescriptor.getAnnotationName(), (OrderJoinPoint) annotationDescriptor);
        }
        if (annotationDescriptor instanceof SecurityJoinPoint) {
            roleableAnnotations.put(annotationDescriptor.getAnnotationName(), (SecurityJoinPoint) annotationDescriptor);
        }
        DorraLin.log("Annotation descriptor for: "+annotationDescriptor.getAnnotationName()+" annotation registered");
    }

    /**
     * Return the evaluable annotation join point of the given name.
     * @param name the annotation name
     * @return EvaluableJoinPoint or null
     */
    public EvaluableJoinPoint getEvaluableAnnotation (String name) {
        // Returns null for any name not registered as an EvaluableJoinPoint.
        return evaluableAnnotations.get(name);
    }

    /**
     * Return the variable join point of the given name.
     * @param name the annotation name
     * @return VariableJoinPoint or null
     */
    public VariableJoinPoint getVariableJoinPointAnnotation (String name) {
        return joinPointVariableAnnotations.get(name);
    }

    /**
     * Return the orderable join point of the given name.
     * @param name the annotation name
     * @return OrderJoinPoint or null
     */
    public OrderJoinPoint getOrderableAnnotation (String name) {
        return orderableAnnotations.get(name);
    }

    /**
     * Return the roleable join point of the given name.
     * @param name the annotation name
     * @return SecurityJoinPoint or null
     */
    public SecurityJoinPoint getRoleableAnnotation (String name) {
        return roleableAnnotations.get(name);
    }
}
