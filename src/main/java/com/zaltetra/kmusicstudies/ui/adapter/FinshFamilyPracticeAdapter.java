/*
 * Binds finished-homework entries to rows showing the student's name, class name, star rating and
 * avatar. The rating widget and the round avatar view are fetched from the holder and filled on
 * each bind.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.FinshFamilyPracticeApi;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.RatingBar;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class FinshFamilyPracticeAdapter extends BaseQuickAdapter<FinshFamilyPracticeApi.Bean.DataDTO, BaseViewHolder> {
    public FinshFamilyPracticeAdapter() {
        super(R.layout.item_finishfamily);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FinshFamilyPracticeApi.Bean.DataDTO bean) {
        baseViewHolder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_times, bean.getClass_name());
        RatingBar rb = baseViewHolder.getView(R.id.rb);
        // Stars arrive as text and are parsed to a float; for example, "3.5" gives 3.5. Text that
        // is not a number makes parseFloat throw NumberFormatException.
        rb.setStar(Float.parseFloat(bean.getStars()));
        rb.setClickable(false);
        RCImageView icon = baseViewHolder.getView(R.id.icon);
        // The avatar is loaded from the URL nested in the avatar object.
        ImageLoaderUtil.loadImg(icon, bean.getAvatar().getUrl());
    }
}
