package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;

/**
 * A centred text notice (the copy of a qualification or rule) built from the layout the screen
 * passes to setContentView, usually dialog_ui_hint with its title and an "我知道了" button.
 */
public final class CopyDialog {

    private CopyDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
        }
    }
}
