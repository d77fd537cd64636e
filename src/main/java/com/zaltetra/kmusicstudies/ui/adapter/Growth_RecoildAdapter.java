/*
 * Shows the user's learning records with a name, goods count, thumbnail and a progress line built
 * from the record's sort value. Tapping a record opens GrowthDetailsActivity.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.v2GrowthLearnRecordsApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthDetailsActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class Growth_RecoildAdapter extends BaseQuickAdapter<v2GrowthLearnRecordsApi.Bean.DataData,
        BaseViewHolder> {
    public Growth_RecoildAdapter() {
        super(R.layout.item_growth_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, v2GrowthLearnRecordsApi.Bean.DataData item) {
        holder.setText(R.id.tv_album_name, item.getName())
                .setText(R.id.tv_album_count, item.getGoods_count())
                .setText(R.id.tv_class_ing, "第" + item.getSort() + "节课学习中");
        RCImageView iv_album_icon = holder.getView(R.id.iv_album_icon);
        ImageLoaderUtil.loadImg(iv_album_icon, item.getImage().getThumbnail_url());
        holder.getView(R.id.recorc_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The record's course_id goes under "class_id", not the record's own id, so
                // GrowthDetailsActivity receives the same kind of id the course lists pass.
                bundle.putString("class_id", item.getCourse_id());
                ActivityUtils.startActivity(bundle, GrowthDetailsActivity.class);
            }
        });
    }
}
