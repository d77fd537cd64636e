/*
 * Popup that lists category beans by name, with the row at one chosen index drawn in a highlight
 * color and all others in the normal text color. The Builder constructor creates the list and its
 * adapter, setList supplies the rows and the highlight index, and setListener receives each tap
 * with the popup window, row position and bean. The listener is read when a tap happens, so it can
 * be set before or after the list.
 */
package com.zaltetra.kmusicstudies.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.discover.LiftTypeOneBean;

import java.util.List;

/**
 *    desc   : 分类专题列表
 */
public final class ClassifiedSubjectListPopup {

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> {
        BasePopupWindow basePopupWindow = null;
        ClassifiedSubjectListPopupAdapter classifiedSubjectListPopupAdapter;
        private Builder.OnListener mListener;
        /**
         * Index of the highlighted row; it defaults to 0, so the first row is highlighted until
         * setList passes another index.
         */
        int pos=0;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_classified_subject_list);

            RecyclerView rc= findViewById(R.id.rc);
            rc.setLayoutManager(new LinearLayoutManager(context));
            classifiedSubjectListPopupAdapter = new ClassifiedSubjectListPopupAdapter();
            rc.setAdapter(classifiedSubjectListPopupAdapter);
        }
        /**
         * Stores the index before handing over the list, so rows bound after this call already use
         * it; for example setList(list, 2) highlights the third row.
         */
        public ClassifiedSubjectListPopup.Builder setList(List<LiftTypeOneBean.DataBean> list, int p) {
            pos=p;
            classifiedSubjectListPopupAdapter.setList(list);
            return this;
        }
        class ClassifiedSubjectListPopupAdapter extends BaseQuickAdapter<LiftTypeOneBean.DataBean, BaseViewHolder> {

            ClassifiedSubjectListPopupAdapter() {
                super(R.layout.adapter_classified_subject_list_popup);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, LiftTypeOneBean.DataBean s) {
                // Matches on the holder's layout position, so the highlight follows the row's
                // place in the list rather than the bean itself.
                if(pos==baseViewHolder.getLayoutPosition()){
                    baseViewHolder.setTextColorRes(R.id.tv_item,R.color.text_6CD893);
                }else{
                    baseViewHolder.setTextColorRes(R.id.tv_item,R.color.text_404046);
                }
                baseViewHolder.setText(R.id.tv_item,s.getName());
                baseViewHolder.getView(R.id.tv_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Reads the position at tap time rather than at bind time, so it stays
                            // right if rows shift after binding.
                            mListener.onSelected(getPopupWindow(), baseViewHolder.getLayoutPosition(), s);
                        }
                    }
                });
            }
        }
        public ClassifiedSubjectListPopup.Builder setListener(ClassifiedSubjectListPopup.Builder.OnListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * The item passed to onSelected is always the tapped row's LiftTypeOneBean.DataBean,
         * because that is the only call made.
         */
        public interface OnListener<T> {
            void onSelected(BasePopupWindow popupWindow, int position, T s);
        }
    }
}
