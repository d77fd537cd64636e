/*
 * Builds a centered dialog that lists permission text lines in a RecyclerView and reports a button
 * press to the caller. The constructor inflates the layout and wires the adapter. setTv_content
 * fills the list, and onClick passes the bt_cencel press to the listener before closing the
 * dialog.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;

import java.util.List;

public final class PermissionDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Adapter adapter;
        private PermissionDialog.Builder.okListener okListener;


        private List<String> tv_content;



        /**
         * Hands the strings straight to the adapter built in the constructor, which replaces its
         * rows. Each string becomes one item_per_text row.
         */
        public Builder setTv_content(List<String> tv_content) {
            this.adapter.setList(tv_content);
            return this;
        }

        public Builder setOkListener(PermissionDialog.Builder.okListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_permission);
            setAnimStyle(AnimAction.DEFAULT);
            setGravity(Gravity.CENTER);
            RecyclerView listPr = findViewById(R.id.list_pr);
            adapter = new Builder.Adapter();
            listPr.setAdapter(adapter);
            // Only bt_cencel is registered, so onClick below sees clicks from that one view.
            setOnClickListener(R.id.bt_cencel);
        }


        @Override
        public void onClick(View v) {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            // setOkListener must have been called before this button is pressed.
            if (v.getId() == R.id.bt_cencel) {
                okListener.ok();
                dismiss();
            }
        }



        class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

            public Adapter() {
                super(R.layout.item_per_text);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.setText(R.id.tv_text, s);
            }

        }

        public interface okListener {
            void ok();
        }
    }
}
