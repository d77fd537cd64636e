/*
 * Lists students who have not yet got stars, each row showing name, class, avatar and a checkbox.
 * The checkbox state is stored on the student object, so it survives view recycling. Unchecking
 * any row calls the registered OnCancelAllListener, while checking only updates the object. Taps
 * on tv_ev go to the adapter's child-click listener.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.SchoolpanBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class SchoolPlanAdapter extends BaseQuickAdapter<SchoolpanBean.StudentsNotGetStarsDTO, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, SchoolpanBean.StudentsNotGetStarsDTO studentsDTO) {

                holder.setText(R.id.name, studentsDTO.getName())
                        .setText(R.id.address, studentsDTO.getClass_name());
                AppCompatCheckBox cb = (AppCompatCheckBox) holder.getView(R.id.iv_photo_check);
                RCImageView img_head = (RCImageView) holder.getView(R.id.img_head);
                ImageLoaderUtil.loadHeadImgs(img_head,studentsDTO.getAvatar().getThumbnail_url());
        // drop the listener of the recycled item before restoring this item's state
        cb.setOnCheckedChangeListener(null);
        // The item's stored state is restored while no listener is attached, so this call triggers
        // no callback.
        cb.setChecked(studentsDTO.isIscheck());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if(isChecked){
                    studentsDTO.setIscheck(true);
                }else{
                    studentsDTO.setIscheck(false);
                    // A listener must be set through setOnCancelAll before any row is unchecked;
                    // it gets no argument, so it cannot tell which student changed.
                    onCancelAll.OnCancelAll();
                }
            }
        });
    }

    public  SchoolPlanAdapter() {
        super(R.layout.item_schoolplanev);
        addChildClickViewIds(R.id.tv_ev);
    }
    /**
     * Set by the owner and shared by all rows.
     */
    private OnCancelAllListener  onCancelAll;
    public void setOnCancelAll(OnCancelAllListener onCancelAll){
        this.onCancelAll=onCancelAll;
    }

    public interface OnCancelAllListener{
        void OnCancelAll();
    }

}
