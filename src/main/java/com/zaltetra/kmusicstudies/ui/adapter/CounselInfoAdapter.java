/*
 * Binds counselling info items to rows with a title, a coloured type tag and an image loaded from
 * the item's URL. The constructor passes no list, so items must be supplied through the library's
 * data setters.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.CounselinfoApi;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

import java.util.Random;

public class CounselInfoAdapter extends BaseQuickAdapter<CounselinfoApi.Bean.DataDTO, BaseViewHolder> {
    /**
     * Three possible tag backgrounds; nextInt(3) returns 0 to 2, which matches this array's
     * length.
     */
    private int[] Res = {R.drawable.bg_10_5ea1fc_ocl, R.drawable.bg_10_893_orc, R.drawable.bg_15_7569_ocl};

    public CounselInfoAdapter() {
        super(R.layout.item_counselifo);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CounselinfoApi.Bean.DataDTO item) {
        baseViewHolder.setText(R.id.titles, item.getTitle())
                .setText(R.id.type, item.getType())
                .setBackgroundResource(R.id.type, Res[new Random().nextInt(3)]);
        ImageView imageView = baseViewHolder.getView(R.id.img);
        ImageLoaderUtil.loadImg(imageView, item.getUrl().getUrl());
    }
}
