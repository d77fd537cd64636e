/*
 * Shows students for NFC binding with a single selection. convert fills each row and puts a click
 * listener on its layout. A click stores that row's position in pos and refreshes the whole list.
 * onBindViewHolder then shows the checked icon only on the row whose position equals pos. Because
 * pos starts at zero, the first row is checked before any tap.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.nfcTermStudentsApi;

import java.util.List;

public class BindNFCStudentAdapter  extends BaseQuickAdapter<nfcTermStudentsApi.Bean.DataDTO, BaseViewHolder> {
    /**
     * The selected row's position, exposed through getPos. If a click resolves to
     * RecyclerView.NO_POSITION (-1), no row matches it and every row shows the default icon.
     */
    private int pos=0;
    public int getPos() {
        return pos;
    }

    public BindNFCStudentAdapter(List<nfcTermStudentsApi.Bean.DataDTO> wbd_list) {
        super(R.layout.item_bind_nfc_student,wbd_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, nfcTermStudentsApi.Bean.DataDTO bean) {
        // The bind-type label is hidden when the bind value is "2" and shown for any other value.
        baseViewHolder.setText(R.id.tv_name,bean.getStudent_name())
                .setText(R.id.tv_time,bean.getClass_name())
                .setGone(R.id.tv_bind_type,bean.getBind().equals("2")?true:false);
        baseViewHolder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=baseViewHolder.getAdapterPosition();
                // A full refresh is needed so that the previously checked row is rebound and gets
                // its default icon back.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position== pos){
            //选中时
            holder.setImageResource(R.id.sl_check,R.drawable.nfc_choose_icon);
        }else{
            //未选中
            holder.setImageResource(R.id.sl_check,R.drawable.nfc_choose_default_icon);
        }
    }
}
