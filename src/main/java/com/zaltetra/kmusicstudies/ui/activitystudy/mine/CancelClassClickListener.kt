/*
 * Opens a confirmation dialog when the cancel view is tapped and hands the answer to
 * CancelClassDialogListener, which calls the activity's cancelClass only on confirm.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.view.View
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog

/**
 * The activity stays public so the dialog listener can reach it through this object.
 */
internal class CancelClassClickListener(val activity: SpreaderDetaliActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        MessageDialog.Builder(activity)
            .setTitle("确认取消该课程计划？")
            .setMessage("计划取消后已报名缴费的用户会全额退还报名费用")
            .setConfirm(activity.getString(R.string.common_confirm))
            .setCancel(activity.getString(R.string.common_cancel))
            .setListener(CancelClassDialogListener(this))
            .show()
    }

}
