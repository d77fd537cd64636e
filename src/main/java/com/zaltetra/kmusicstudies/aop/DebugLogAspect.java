package com.zaltetra.kmusicstudies.aop;

import android.util.Log;

import com.zaltetra.kmusicstudies.other.AppConfig;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.util.Arrays;

/**
 * Aspect of {@link DebugLog}: runs the method and, in debug builds, logs its call with the
 * arguments and how long it took.
 */
public class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    /** Around advice: proceeds and returns the method's result. */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        String tag = debugLog != null ? debugLog.value() : "DebugLog";
        String name = describe(joinPoint);
        long start = System.nanoTime();
        if (AppConfig.isDebug()) {
            Log.i(tag, "⇢ " + name + Arrays.toString(joinPoint.getArgs()));
        }
        Object result = joinPoint.proceed();
        if (AppConfig.isDebug()) {
            Log.i(tag, "⇠ " + name + " [" + (System.nanoTime() - start) / 1000000 + "ms]");
        }
        return result;
    }

    private static String describe(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getStaticPart() != null ? joinPoint.getSignature() : null;
        if (signature == null) {
            return "?";
        }
        return signature.getDeclaringType().getSimpleName() + "." + signature.getName();
    }
}
