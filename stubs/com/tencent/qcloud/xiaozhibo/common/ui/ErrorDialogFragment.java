/*
 * Stand-in for ErrorDialogFragment of the Xiaozhibo demo module (not served): a dialog telling
 * that the live stream failed (message in argument "errorMsg"); confirming closes the live
 * screen.
 */
package com.tencent.qcloud.xiaozhibo.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments() != null ? getArguments().getString("errorMsg") : null;
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(message != null ? message : "直播出错")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .create();
    }
}
