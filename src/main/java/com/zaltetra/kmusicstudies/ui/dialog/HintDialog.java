package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;

/**
 * A centred notice built from a layout the screen passes to setContentView (dialog_ui_hint,
 * dialog_persionspice): texts and button listeners by id, as in any BaseDialog.
 */
public final class HintDialog {

    private HintDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
        }
    }
}
