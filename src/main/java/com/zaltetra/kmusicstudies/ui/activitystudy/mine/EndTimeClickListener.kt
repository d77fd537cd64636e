/*
 * Opens a date-time picker for the sign-up deadline with seconds left out, and forwards the picked
 * value to EndTimeSelectedListener.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.view.View
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.ui.dialog.DateTimeDialog

internal class EndTimeClickListener(val activity: SpreaderDetaliActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The listener builds its string only down to minutes, so the second value it receives is
        // not used.
        DateTimeDialog.Builder(activity)
            .setTitle("设置报名截止时间")
            .setConfirm(activity.getString(R.string.common_confirm))
            .setCancel(activity.getString(R.string.common_cancel))
            .setIgnoreSecond()
            .setListener(EndTimeSelectedListener(this))
            .show()
    }
}
