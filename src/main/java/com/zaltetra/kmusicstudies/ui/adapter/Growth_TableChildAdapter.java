/*
 * Shows each string as one label; Growth_Content_ListAdapter fills it with a course's subject,
 * grade, type and stage names.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;

public class Growth_TableChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Growth_TableChildAdapter() {
        super(R.layout.adapter_studies_list_label);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_lable, s);
    }
}
