/*
 * Formats the picked deadline, stores it on the activity and submits it in one step.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateTimeDialog

internal class EndTimeSelectedListener(private val clickListener: EndTimeClickListener) :
    DateTimeDialog.OnListener {
    override fun onSelected(
        dialog: BaseDialog?,
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int,
        second: Int
    ) {
        // Each field below 10 gets a leading zero and seconds are dropped, so month 3, day 7, hour
        // 9 and minute 5 give year-03-07 09:05; selectTimeEnd is set first, so it holds the same
        // string setTimeClassEnd gets.
        clickListener.activity.selectTimeEnd =
            "$year-" + (if (month > 9) month else "0$month") + "-" + (if (day > 9) day else "0$day") + " " + (if (hour > 9) hour else "0$hour") + ":" + if (minute > 9) minute else "0$minute"
        // The same string goes to the server as the new sign-up deadline.
        clickListener.activity.setTimeClassEnd(clickListener.activity.selectTimeEnd)

    }

    override fun onCancel(dialog: BaseDialog) {

    }
}
