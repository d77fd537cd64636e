/*
 * Builds a table that turns each RecordHelper.RecordState ordinal into a case number: PAUSE 1,
 * IDLE 2, RECORDING 3, STOP 4, FINISH 5. Code that switches on recorder state uses it. The array
 * is sized to the enum's constants at run time, and any state not listed keeps 0.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.zlw.main.recorderlib.recorder.RecordHelper;

 class AddPunchTheClockActivity$32 {
    // Maps each recorder state to a switch case index
    static final int[] $SwitchMap$com$zlw$main$recorderlib$recorder$RecordHelper$RecordState = new int[RecordHelper.RecordState.values().length];

    static {
        // Each entry has its own try, so if a constant is missing from the recorder library at run
        // time, its NoSuchFieldError is ignored. That entry stays 0 instead of breaking class
        // initialisation.
        try {
            $SwitchMap$com$zlw$main$recorderlib$recorder$RecordHelper$RecordState[RecordHelper.RecordState.PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zlw$main$recorderlib$recorder$RecordHelper$RecordState[RecordHelper.RecordState.IDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zlw$main$recorderlib$recorder$RecordHelper$RecordState[RecordHelper.RecordState.RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zlw$main$recorderlib$recorder$RecordHelper$RecordState[RecordHelper.RecordState.STOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$zlw$main$recorderlib$recorder$RecordHelper$RecordState[RecordHelper.RecordState.FINISH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
