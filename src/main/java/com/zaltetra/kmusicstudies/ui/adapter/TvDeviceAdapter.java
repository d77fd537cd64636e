/*
 * Shows each device found by the screen-casting library as one row, labelled with the friendly
 * name from the device's details.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvinor.lib_screen.entity.ClingDevice;
import com.zaltetra.kmusicstudies.R;

public class TvDeviceAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {

    public TvDeviceAdapter(){
        super(R.layout.item_tv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClingDevice device) {
        baseViewHolder.setText(R.id.device_name,device.getDevice().getDetails().getFriendlyName());
    }
}
