package com.zaltetra.kmusicstudies.aop;

/**
 * Aspect of {@link SingleClick}: remembers the last accepted click (time and view id). The woven
 * click handlers compare and update them through the ajc$inlineAccess accessors.
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** Time of the last accepted click, in ms. */
    private long mLastTime;

    /** Id of the view of the last accepted click. */
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
