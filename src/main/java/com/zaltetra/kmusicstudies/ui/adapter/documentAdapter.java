/*
 * Lists common documents as setting bars labelled with each document's name. A tap reports that
 * document's code, not its name, to the listener set through the setter.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.CommonDocumentsApi;
import com.zaltetra.widget.layout.SettingBar;

public class documentAdapter extends BaseQuickAdapter<CommonDocumentsApi.Bean, BaseViewHolder> {

    public documentAdapter(){
        super(R.layout.item_comm_document);
    }

    /**
     * Must be set before any bar is clicked, since the click handler calls it directly.
     */
    private OnSettingBarListeren onSettingBarListeren;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommonDocumentsApi.Bean item) {
        SettingBar settingBar = baseViewHolder.getView(R.id.sb_agreement);
        settingBar.setLeftText(item.getName());
        // A new listener is attached on every bind, so a recycled bar reports the code of the item
        // it now shows.
        settingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingBarListeren.onClick(item.getCode());
            }
        });
    }

    public interface OnSettingBarListeren{
        void onClick(String code);
    }

    public void setOnSettingBarListeren(OnSettingBarListeren onSettingBarListeren){
        this.onSettingBarListeren = onSettingBarListeren;
    }
}
