/*
 * Shows habit type names, one string per row in the type_name text view. The constructor passes no
 * data, so the list stays empty until strings are set.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;

public class HabitTypesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HabitTypesAdapter() {
        super(R.layout.item_habittype);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.type_name, s);
    }
}
