/*
 * Opens a date picker from the activity and passes the chosen day to DateSelectedListener, which
 * forwards it to the activity's setTimeClass.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.view.View
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog

internal class DateClickListener(val activity: SpreaderDetaliActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The second argument 1 goes to DateDialog unchanged; TimesViewClickListener passes the
        // same value.
        DateDialog.Builder(activity, 1)
            .setTitle(activity.getString(R.string.date_title))
            .setConfirm(activity.getString(R.string.common_confirm))
            .setCancel(activity.getString(R.string.common_cancel))
            .setListener(DateSelectedListener(this))
            .show()
    }
}
