/*
 * Popup that shows plain strings in a vertical list and reports taps. The Builder constructor
 * builds the list and adapter, setList fills it, setRight can right-align the row text, and
 * setListener receives the popup, the tapped position and the string. Call setRight before
 * setList, because the alignment flag is read when the rows are bound.
 */
package com.zaltetra.kmusicstudies.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;

import java.util.List;

public final class SchoolSelPopup {

    public static final class Builder
            extends BasePopupWindow.Builder<SchoolSelPopup.Builder> {
        private SchoolSelPopup.OnListener mListener;
        private SchoolSelPopup.Builder.SchoolSelPopupAdapter schoolSelPopupAdapter;
        /**
         * Only true has an effect; when false, rows keep the gravity defined in the item layout.
         */
        boolean isRight=false;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_sel_school);
            RecyclerView rc= findViewById(R.id.rc);
            rc.setLayoutManager(new LinearLayoutManager(context));
            schoolSelPopupAdapter = new Builder.SchoolSelPopupAdapter();
            rc.setAdapter(schoolSelPopupAdapter);
        }

        /**
         * Replaces the rows in one step; they are bound with the current isRight value, while the
         * listener is read later, at tap time.
         */
        public Builder setList(List<String> list) {
            schoolSelPopupAdapter.setList(list);
            return this;
        }
        public Builder setRight(boolean right) {
            isRight=right;
            return this;
        }
        class SchoolSelPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

            SchoolSelPopupAdapter() {
                super(R.layout.adapter_school_sel_popup);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {

                TextView textView=baseViewHolder.getView(R.id.tv_info);
                textView.setText(s);
                // Sets gravity only on the text view, so the row's own size and place in the list
                // do not change.
                if(isRight){
                    textView.setGravity(Gravity.RIGHT);
                }
                baseViewHolder.getView(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Sends the layout position read at tap time together with the string,
                            // so equal strings in the list can be told apart only by position.
                            mListener.onSelected(getPopupWindow(), baseViewHolder.getLayoutPosition(), s);
                        }
                    }
                });
            }
        }
        public SchoolSelPopup.Builder setListener(SchoolSelPopup.OnListener listener) {
            mListener = listener;
            return this;
        }


    }

    /**
     * setListener takes this type raw, and the one call passes the row's String, so T is a String
     * in practice.
     */
    public interface OnListener<T> {
        /**
         * 选中回调
         */
        void onSelected(BasePopupWindow popupWindow, int position, T s);
    }


}
