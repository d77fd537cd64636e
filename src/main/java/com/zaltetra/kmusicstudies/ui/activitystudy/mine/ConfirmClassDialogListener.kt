/*
 * Handles the delivery-confirmation dialog's buttons: confirm calls confirmClass on the activity
 * reached through the click listener, and cancel leaves everything unchanged.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.ui.dialog.MessageSelTimeDialog

internal class ConfirmClassDialogListener(private val clickListener: ConfirmClassClickListener):
    MessageSelTimeDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        clickListener.activity.confirmClass()
    }

    override fun onCancel(dialog: BaseDialog) {

    }
}
