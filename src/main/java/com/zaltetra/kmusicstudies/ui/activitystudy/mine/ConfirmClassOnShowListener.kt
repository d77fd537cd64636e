/*
 * Sets up the delivery-confirmation dialog once it is shown, depending on whether the activity's
 * loaded detail has an empty started_at.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.widget.TextView
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R

internal class ConfirmClassOnShowListener(val clickListener: ConfirmClassClickListener) :
    BaseDialog.OnShowListener {

    override fun onShow(dialog: BaseDialog) {
        // The class time can only be picked while no start date is set
        if (clickListener.activity.indexdetailbean?.data?.started_at == "") {
            // A null started_at or missing detail goes to the else branch, because null does not
            // equal an empty string.
            dialog.findViewById<TextView>(R.id.tv_times)
                ?.setOnClickListener(TimesViewClickListener(this))
            clickListener.activity.setDrawables(
                dialog.findViewById<TextView>(R.id.tv_times),
                R.drawable.add_content_icon_add,
                2
            )

        }
        else{
            // Uses the same icon with a different last argument and sets no click listener, so the
            // shown date cannot be changed from here.
            clickListener.activity.setDrawables(
                dialog.findViewById<TextView>(R.id.tv_times),
                R.drawable.add_content_icon_add,
                6
            )
        }

    }

}
