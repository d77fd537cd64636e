package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;

/**
 * The promotion poster: the screen passes dialog_posters, fills in the promoter, company, avatar
 * and QR code, and wires the share and save buttons.
 */
public final class PostersDialog {

    private PostersDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
        }
    }
}
