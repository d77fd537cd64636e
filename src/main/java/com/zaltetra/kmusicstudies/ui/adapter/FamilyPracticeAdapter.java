/*
 * Binds homework types to rows with a type name, a finished count and an icon chosen by the type
 * code. The constructor passes no list, so rows appear only once data is set on the adapter.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.FamilyPractiveBean;

public class FamilyPracticeAdapter extends BaseQuickAdapter<FamilyPractiveBean.DataData, BaseViewHolder> {
    public FamilyPracticeAdapter() {
        super(R.layout.item_familypractice);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FamilyPractiveBean.DataData bean) {
//        -name:作业类型名称
//-type:作业类型,1=打卡签到2=拍照 3=视频 4=语音 5=答题
//-finish_count:完成题目
        baseViewHolder.setText(R.id.type_name, bean.getName())
                .setText(R.id.content_num, bean.getFinish_count());
        // The type code is compared as a string. A code outside "1" to "5" matches no branch and
        // sets no icon, so a recycled row keeps the icon of the item it showed before.
        if (bean.getType().equals("1")) {//打卡签到
            baseViewHolder.setImageResource(R.id.img, R.drawable.task_content_icon_qians);
        } else if (bean.getType().equals("2")) {//拍照
            baseViewHolder.setImageResource(R.id.img, R.drawable.task_content_icon_paizhaos);
        } else if (bean.getType().equals("3")) {//视频
            baseViewHolder.setImageResource(R.id.img, R.drawable.task_content_icon_videos);
        } else if (bean.getType().equals("4")) {//语音
            baseViewHolder.setImageResource(R.id.img, R.drawable.task_content_icon_voices);
        } else if (bean.getType().equals("5")) {//答题
            baseViewHolder.setImageResource(R.id.img, R.drawable.task_content_icon_dationes);
        }
    }
}
