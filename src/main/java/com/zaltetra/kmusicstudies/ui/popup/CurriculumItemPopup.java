/*
 * Popup describing one course point: image, name, description, task count, stars, a status label
 * and an action button. The two setData overloads fill the same views from two different response
 * bean types using the same rules. For statuses "1" and "2" the counts show totals only, and for
 * other statuses they show progress as finished over total. The status picks the label's
 * background and text color, and status "2" also sets the button text and style from condition and
 * open_purchase_field. Every view is found in the layout set by the constructor, and calling
 * setData again overwrites the previous values.
 */
package com.zaltetra.kmusicstudies.ui.popup;

import android.content.Context;
import android.widget.TextView;

import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDetailNewBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 *    desc   : 课程项详情
 */
public final class CurriculumItemPopup {

    public static final class Builder
            extends BasePopupWindow.Builder<CurriculumItemPopup.Builder> {
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_curriculum_item);

        }
        /**
         * Fills the popup from a LifeLessonDetailBean point, whose getters carry an X suffix.
         */
        public CurriculumItemPopup.Builder setData(LifeLessonDetailBean.DataBean.ResearchPointsBean bean){
            RCImageView iv_img=findViewById(R.id.iv_img);
            ImageLoaderUtil.loadImg(iv_img,bean.getImageX().getUrl());
            TextView tv_title=findViewById(R.id.tv_info);
            tv_title.setText(bean.getNameX());
            TextView tv_comment=findViewById(R.id.tv_comment);
            tv_comment.setText(bean.getDescX());
            TextView tv_task=findViewById(R.id.tv_task);
            // Status "1" or "2" shows only the total task count, with no prefix in this overload;
            // any other status shows finished over total, so 3 of 5 becomes "实践3/5".
            tv_task.setText(bean.getStatusX().equals("1")||bean.getStatusX().equals("2")?bean.getTasks_countX():String.format("实践%s/%s",bean.getFinished_tasks_count(),bean.getTasks_countX()));
            TextView tv_numss=findViewById(R.id.tv_numss);
            // Stars follow the same split: the total alone for status "1" or "2", otherwise gained
            // over total, so 2 of 4 becomes "2/4".
            tv_numss.setText(bean.getStatusX().equals("1")||bean.getStatusX().equals("2")?bean.getStars():String.format("%s/%s",bean.getGain_stars(),bean.getStars()));

            TextView tv_order=findViewById(R.id.tv_order);
            TextView tv_state=findViewById(R.id.tv_state);
            // The label text comes straight from the bean; the switch below only styles it, and a
            // status outside "1" to "5" keeps the layout's default style.
            tv_state.setText(bean.getStatus_str());
            // Statuses "1" and "4" share one background and color pair, "3" uses the pair that
            // status "2" uses with condition "2", and "5" has a pair of its own.
            switch (bean.getStatusX()){
                case "1":
                    tv_state.setBackgroundResource(R.drawable.bg_10_10897);
                    tv_state.setTextColor(getResources().getColor(R.color.text_6CD893));
                    break;
                case "2":
                    // This text is set again in the branch below when open_purchase_field is
                    // empty, so this first choice only stays on screen when that field has a
                    // value.
                    if(bean.getCondition().equals("2")){
                        tv_order.setText("解锁");
                    }else{
                        tv_order.setText("购买解锁");
                    }
                    // An empty open_purchase_field gives the active button style and label colors
                    // chosen by condition; any other value gives the grey button and leaves the
                    // label with the layout's colors.
                    if(bean.getOpen_purchase_field().equals("")){
                        tv_order.setBackgroundResource(R.drawable.selector_button_study);
                        if(bean.getCondition().equals("2")){
                            tv_state.setBackgroundResource(R.drawable.bg_10_10856);
                            tv_state.setTextColor(getResources().getColor(R.color.text_FF7856));
                            tv_order.setText("解锁");
                        }else{
                            tv_state.setBackgroundResource(R.drawable.bg_10_10897);
                            tv_state.setTextColor(getResources().getColor(R.color.text_6CD893));
                            tv_order.setText("购买解锁");
                        }
                    }else{
                        tv_order.setBackgroundResource(R.drawable.selector_button_study_grey);
                    }
                    break;
                case "3":
                    tv_state.setBackgroundResource(R.drawable.bg_10_10856);
                    tv_state.setTextColor(getResources().getColor(R.color.text_FF7856));
                    break;
                case "4":
                    tv_state.setBackgroundResource(R.drawable.bg_10_10897);
                    tv_state.setTextColor(getResources().getColor(R.color.text_6CD893));
                    break;
                case "5":
                    tv_state.setBackgroundResource(R.drawable.bg_e8e94_10);
                    tv_state.setTextColor(getResources().getColor(R.color.text_8E8E94));
                    break;
            }

            return this;
        }
        /**
         * Same views and rules as the other overload, fed from a LifeLessonDetailNewBean point
         * whose getters have no suffix.
         */
        public CurriculumItemPopup.Builder setData(LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean bean){
            RCImageView iv_img=findViewById(R.id.iv_img);
            ImageLoaderUtil.loadImg(iv_img,bean.getImage().getUrl());
            TextView tv_title=findViewById(R.id.tv_info);
            tv_title.setText(bean.getName());
            TextView tv_comment=findViewById(R.id.tv_comment);
            tv_comment.setText(bean.getDesc());
            TextView tv_task=findViewById(R.id.tv_task);
            // Here the total-only branch adds the prefix, so status "2" with 5 tasks shows "实践5";
            // other statuses show progress such as "实践3/5".
            tv_task.setText(bean.getStatus().equals("1")||bean.getStatus().equals("2")?"实践"+bean.getTasks_count() : String.format("实践%s/%s",bean.getFinished_tasks_count(),bean.getTasks_count()));
            TextView tv_numss=findViewById(R.id.tv_numss);
            tv_numss.setText(bean.getStatus().equals("1")||bean.getStatus().equals("2")?bean.getStars() : String.format("%s/%s",bean.getGain_stars(),bean.getStars()));

            TextView tv_order=findViewById(R.id.tv_order);
            TextView tv_state=findViewById(R.id.tv_state);
            tv_state.setText(bean.getStatus_str());
            // Mirrors the other overload's switch case by case; keep the two in step so both bean
            // types render the same.
            switch (bean.getStatus()){
                case "1":
                    tv_state.setBackgroundResource(R.drawable.bg_10_10897);
                    tv_state.setTextColor(getResources().getColor(R.color.text_6CD893));
                    break;
                case "2":
                    if(bean.getCondition().equals("2")){
                        tv_order.setText("解锁");
                    }else{
                        tv_order.setText("购买解锁");
                    }
                    if(bean.getOpen_purchase_field().equals("")){
                        tv_order.setBackgroundResource(R.drawable.selector_button_study);
                        if(bean.getCondition().equals("2")){
                            tv_state.setBackgroundResource(R.drawable.bg_10_10856);
                            tv_state.setTextColor(getResources().getColor(R.color.text_FF7856));
                            tv_order.setText("解锁");
                        }else{
                            tv_state.setBackgroundResource(R.drawable.bg_10_10897);
                            tv_state.setTextColor(getResources().getColor(R.color.text_6CD893));
                            tv_order.setText("购买解锁");
                        }
                    }else{
                        tv_order.setBackgroundResource(R.drawable.selector_button_study_grey);
                    }
                    break;
                case "3":
                    tv_state.setBackgroundResource(R.drawable.bg_10_10856);
                    tv_state.setTextColor(getResources().getColor(R.color.text_FF7856));
                    break;
                case "4":
                    tv_state.setBackgroundResource(R.drawable.bg_10_10897);
                    tv_state.setTextColor(getResources().getColor(R.color.text_6CD893));
                    break;
                case "5":
                    tv_state.setBackgroundResource(R.drawable.bg_e8e94_10);
                    tv_state.setTextColor(getResources().getColor(R.color.text_8E8E94));
                    break;
            }

            return this;
        }
    }
}
