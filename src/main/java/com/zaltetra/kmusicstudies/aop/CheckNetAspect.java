package com.zaltetra.kmusicstudies.aop;

/**
 * Aspect of {@link CheckNet}. The woven callers run the network check themselves; they only take
 * the aspect instance.
 */
public class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
