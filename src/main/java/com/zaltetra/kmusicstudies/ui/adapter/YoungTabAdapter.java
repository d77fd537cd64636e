/*
 * Shows a list of plain strings, binding each one to the row's name view with no click handling.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;

public final class YoungTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public YoungTabAdapter() {
        super(R.layout.item_tab_s);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.name,s);
    }


}
