/*
 * Shows each student of an NFC place by name, with the fixed status label "未打卡" (not checked in).
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.basePlaceNfcInfoApi;

import java.util.List;

public class BindNFCStudentAdapter3 extends
        BaseQuickAdapter<basePlaceNfcInfoApi.Bean.DataDTO.StudentsDTO, BaseViewHolder> {
    public BindNFCStudentAdapter3(List<basePlaceNfcInfoApi.Bean.DataDTO.StudentsDTO> wbd_list) {
        super(R.layout.item_nfc_student,wbd_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, basePlaceNfcInfoApi.Bean.DataDTO.StudentsDTO bean) {
        // The status text is not read from the student bean. It depends only on which adapter the
        // list is handed to; BindNFCStudentAdapter4 is the checked-in counterpart.
        baseViewHolder.setText(R.id.tv_name,bean.getName())
                .setText(R.id.tv_bind_type,"未打卡");
    }
}
