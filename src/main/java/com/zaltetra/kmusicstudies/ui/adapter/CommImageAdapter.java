package com.zaltetra.kmusicstudies.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * A grid of images by URL; a tap opens them all in the image viewer at the tapped one.
 */
public class CommImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommImageAdapter() {
        super(R.layout.adapter_comm_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        ImageLoaderUtil.loadImg(holder.getView(R.id.iv_img), url);
        holder.itemView.setOnClickListener(v -> ImageCollectionActivity.start(getContext(),
                new ArrayList<>(getData()), holder.getAdapterPosition() - getHeaderLayoutCount()));
    }
}
