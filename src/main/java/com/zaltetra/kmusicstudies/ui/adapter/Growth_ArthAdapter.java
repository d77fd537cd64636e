/*
 * Shows growth courses as cards with a name, subject, learn count and thumbnail. Tapping a card
 * opens GrowthDetailsActivity with the course id under "class_id". Growth_Auth_ChildAdapter uses
 * this adapter as the inner grid of each subject section and feeds it items copied from that
 * section's courses.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.V2GrowthRecommendsApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthDetailsActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class Growth_ArthAdapter extends BaseQuickAdapter<V2GrowthRecommendsApi.Bean.DataDataX.DataData,
        BaseViewHolder> {
    public Growth_ArthAdapter() {
        super(R.layout.adapter_growth_archives);
    }

    @Override
    protected void convert(BaseViewHolder holder, V2GrowthRecommendsApi.Bean.DataDataX.DataData item) {
        holder.setText(R.id.tv_name,item.getName()).setText(R.id.tv_type_name,item.getSubject_name())
                .setText(R.id.content_num,item.getLearn_count());
        RCImageView iv_album_icon = holder.getView(R.id.icon);
        // The thumbnail URL is loaded here, not the full image URL.
        ImageLoaderUtil.loadImg(iv_album_icon, item.getImage().getThumbnail_url());
        // The listener is set again on every bind, so the item it captures always matches the
        // row's current data after recycling.
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // "class_id" is the same key the other course adapters use to pass an id to
                // GrowthDetailsActivity.
                mBundle.putString("class_id", item.getId());
                ActivityUtils.startActivity(mBundle,GrowthDetailsActivity.class);
            }
        });
    }
}
