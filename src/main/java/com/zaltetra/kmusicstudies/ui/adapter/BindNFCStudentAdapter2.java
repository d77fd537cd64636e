/*
 * Shows already-bound students with name and class name in the same row layout as the selectable
 * list, but with no selection state.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.nfcTermStudentsApi;

import java.util.List;

public class BindNFCStudentAdapter2 extends BaseQuickAdapter<nfcTermStudentsApi.Bean.DataDTO, BaseViewHolder>  {
    public BindNFCStudentAdapter2(List<nfcTermStudentsApi.Bean.DataDTO> ybd_list) {
        super(R.layout.item_bind_nfc_student,ybd_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, nfcTermStudentsApi.Bean.DataDTO bean) {
        // setVisible(false) makes the check icon invisible rather than gone, so each row keeps the
        // same spacing as when the icon is shown.
        baseViewHolder.setText(R.id.tv_name,bean.getStudent_name())
                .setText(R.id.tv_time,bean.getClass_name())
                .setVisible(R.id.sl_check,false);
    }
}
