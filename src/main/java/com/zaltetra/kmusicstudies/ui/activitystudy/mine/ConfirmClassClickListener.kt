/*
 * Shows a dialog asking to confirm that the class was delivered, with the class date filled in,
 * and attaches one listener for when it is shown and another for its buttons.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.view.View
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.ui.dialog.MessageSelTimeDialog

internal class ConfirmClassClickListener(val activity: SpreaderDetaliActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        MessageSelTimeDialog.Builder(activity)
        .setTitle("确认课程已执行交付")
        .setMessage("线下课时间")
                .setMessageTime(if (activity.indexdetailbean?.data?.started_at == "") "" else activity.indexdetailbean?.data?.started_at?.substring(0, 10))
        .setConfirm(activity.getString(R.string.common_confirm))
        .setCancel(activity.getString(R.string.common_cancel))
        .addOnShowListener(ConfirmClassOnShowListener(this))
        .setListener(ConfirmClassDialogListener(this))
        .show()

    }

}
