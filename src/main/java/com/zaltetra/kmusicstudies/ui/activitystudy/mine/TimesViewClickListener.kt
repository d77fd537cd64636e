/*
 * Opens a date picker when the dialog's tv_times is tapped and passes the tapped view on, so
 * TimesDateSelectedListener can write the date back into it.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.view.View
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog

internal class TimesViewClickListener(val showListener: ConfirmClassOnShowListener) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The activity is reached through the show listener's click listener, the chain built when
        // the delivery dialog opened.
        DateDialog.Builder(showListener.clickListener.activity, 1)
            .setTitle(showListener.clickListener.activity.getString(R.string.date_title))
            .setConfirm(showListener.clickListener.activity.getString(R.string.common_confirm))
            .setCancel(showListener.clickListener.activity.getString(R.string.common_cancel))
            .setListener(TimesDateSelectedListener(this, view))
            .show()

    }

}
