package com.zaltetra.kmusicstudies.widget.FlowTagLayout;

import android.view.View;

/** Told about every tap on a tag, whatever the check mode. */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
