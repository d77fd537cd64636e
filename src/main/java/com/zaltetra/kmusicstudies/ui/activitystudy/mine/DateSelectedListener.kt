/*
 * Turns a picked date into a zero-padded year-MM-dd string for the activity's setTimeClass.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog

internal class DateSelectedListener(private val clickListener: DateClickListener) : DateDialog.OnListener {
    override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
        // Months and days below 10 get a leading zero, so month 3 and day 7 become "03" and "07".
        clickListener.activity.setTimeClass(
            "$year-" + (if (month > 9) month else "0$month") + "-" + if (day > 9) day else "0$day")
    }

    override fun onCancel(dialog: BaseDialog) {

    }
}
