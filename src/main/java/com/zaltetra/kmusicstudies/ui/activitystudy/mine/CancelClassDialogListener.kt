/*
 * Handles the cancel-plan dialog's buttons: confirm runs cancelClass on the activity held by the
 * click listener, and cancel changes nothing.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog

internal class CancelClassDialogListener(private val clickListener: CancelClassClickListener) :
    MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        clickListener.activity.cancelClass()
    }

    override fun onCancel(dialog: BaseDialog) {

    }
}
