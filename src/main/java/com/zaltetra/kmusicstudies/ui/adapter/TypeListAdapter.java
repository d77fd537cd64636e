/*
 * Lists people with a label chosen from their role. Tapping the label passes the person and the
 * label's current text to the listener set through the setter.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.TeacherApi;

public class TypeListAdapter extends BaseQuickAdapter<TeacherApi.Bean.DataData, BaseViewHolder> {

    public TypeListAdapter(){
        super(R.layout.item_studys);
    }
    /**
     * Must be set before a label is tapped, because the click handler calls it directly.
     */
    private Life_OrAreaStayListener life_orAreaStayListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherApi.Bean.DataData data) {
        // Only these four roles set a label. Any other role clears the label, so the view does not
        // keep the text it held before.
        if (data.getRole().equals("tutor")){
            baseViewHolder.setText(R.id.iv_typeMame,"我是领队");
        }else if (data.getRole().equals("teacher")){
            baseViewHolder.setText(R.id.iv_typeMame,"我是班主任");
        }else if (data.getRole().equals("guest")){
            baseViewHolder.setText(R.id.iv_typeMame,"我是嘉宾");
        }else if (data.getRole().equals("assistant")){
            baseViewHolder.setText(R.id.iv_typeMame,"我是助教");
        }else {
            baseViewHolder.setText(R.id.iv_typeMame,"");
        }
        // The handler reads the text at tap time, so the listener gets the label the row shows, or
        // an empty string for other roles.
        TextView iv_typeMame = baseViewHolder.getView(R.id.iv_typeMame);
        baseViewHolder.getView(R.id.iv_typeMame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                life_orAreaStayListener.Success(data,iv_typeMame.getText().toString());
            }
        });
    }

    public interface Life_OrAreaStayListener {
        void Success(TeacherApi.Bean.DataData data,String name);
    }

    public void setLife_orAreaStayListener(Life_OrAreaStayListener life_orAreaStayListener){
        this.life_orAreaStayListener = life_orAreaStayListener;
    }
}
