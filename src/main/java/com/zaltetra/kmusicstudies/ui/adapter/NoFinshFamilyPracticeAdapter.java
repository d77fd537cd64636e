/*
 * Binds each not-finished practice entry to an item_finishfamily row, showing its name, class name
 * and avatar.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.NoFinshFamilyPracticeApi;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.RatingBar;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class NoFinshFamilyPracticeAdapter extends BaseQuickAdapter<NoFinshFamilyPracticeApi.Bean.DataDTO, BaseViewHolder> {

    public NoFinshFamilyPracticeAdapter() {
        super(R.layout.item_finishfamily);

    }
    @Override
    protected void convert(BaseViewHolder holder, NoFinshFamilyPracticeApi.Bean.DataDTO item) {
                holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_times, item.getClass_name());
        RatingBar rb = (RatingBar) holder.getView(R.id.rb);
        // The row layout includes a rating bar, and this list hides it on every bind.
        rb.setVisibility(View.GONE);
        // getUrl() is called on the avatar without a null check, so each entry must carry an
        // avatar object.
        ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.ric_img), item.getAvatar().getUrl());

    }
}
