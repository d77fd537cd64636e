package com.zaltetra.kmusicstudies.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Logs calls of the marked method or constructor with their arguments and duration in debug
 * builds (DebugLogAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface DebugLog {

    /** Log tag. */
    String value() default "DebugLog";
}
