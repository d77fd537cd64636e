/*
 * Lists students who have received stars, showing name, class, avatar and star count. Taps on
 * tv_ev go to the adapter's child-click listener.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.SchoolpanBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class SchoolPlanOkAdapter extends BaseQuickAdapter<SchoolpanBean.StudentsGetStarsDTO, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, SchoolpanBean.StudentsGetStarsDTO studentsDTO) {
        // The count gets an "x" prefix, so 3 stars shows as "x3".
        holder.setText(R.id.name, studentsDTO.getName())
                .setText(R.id.start_num, "x"+studentsDTO.getStars())
                .setText(R.id.address, studentsDTO.getClass_name());
        RCImageView img_head = (RCImageView) holder.getView(R.id.img_head);
        ImageLoaderUtil.loadHeadImgs(img_head,studentsDTO.getAvatar().getThumbnail_url());
    }

    public  SchoolPlanOkAdapter() {
        super(R.layout.item_schoolplanev_ok);
        addChildClickViewIds(R.id.tv_ev);
    }
}
