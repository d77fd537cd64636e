package com.zaltetra.kmusicstudies.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click handler that drops a second click on the same view within value() ms
 * (SingleClickAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /** Minimum time between two accepted clicks on the same view, in ms. */
    long value() default 1000;
}
