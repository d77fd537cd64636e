/*
 * Writes a date picked in the delivery dialog to both the dialog's tv_times and the activity's
 * tv_time, as zero-padded year-MM-dd.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.view.View
import android.widget.TextView
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog

internal class TimesDateSelectedListener(private val clickListener: TimesViewClickListener, private val clickedView: View?) :
    DateDialog.OnListener {
    override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
        // clickedView is the tapped tv_times itself, and View.findViewById returns the view when
        // its own id matches; a null view throws here.
        clickedView!!.findViewById<TextView>(R.id.tv_times).text =
            "$year-" + (if (month > 9) month else "0$month") + "-" + if (day > 9) day else "0$day"
        clickListener.showListener.clickListener.activity.findViewById<TextView>(R.id.tv_time).text =
            "$year-" + (if (month > 9) month else "0$month") + "-" + if (day > 9) day else "0$day"


    }

    override fun onCancel(dialog: BaseDialog) {

    }
}
