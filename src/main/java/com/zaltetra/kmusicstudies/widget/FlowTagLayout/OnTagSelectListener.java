package com.zaltetra.kmusicstudies.widget.FlowTagLayout;

import java.util.List;

/** Told the positions of the checked tags after each change (empty when none is checked). */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
