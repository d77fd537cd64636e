/*
 * Binds school search results to item_chooseschools rows, showing each school's name and area
 * name; it keeps no state beyond the list held by BaseQuickAdapter.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.searchSchoolsApi;

public class SeachSchoolsAdapter extends BaseQuickAdapter<searchSchoolsApi.Bean.DataDTO, BaseViewHolder> {

    public SeachSchoolsAdapter() {
        super(R.layout.item_chooseschools);

    }

    @Override
    protected void convert(BaseViewHolder holder, searchSchoolsApi.Bean.DataDTO item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_area_name, item.getArea_name());


    }
}
