/*
 * Builds a bottom-anchored dialog around a wheel picker. The caller passes strings with
 * setListData and a listener with setDialogPickerListener. Tapping the OK text reports the wheel's
 * selected index to that listener and closes the dialog. The listener is read only at tap time, so
 * it has to be set before the user can tap OK.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.widget.WheelView;

import java.util.List;

public final class ChooseClassDialog {
    public ChooseClassDialog() {
    }

    private final static class PickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PickerAdapter() {
            super(R.layout.item_chooseclass);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {
            viewHolder.setText(R.id.tv_className,item);
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private DialogPickerListener dialogPickerListener;

        private final WheelView wheelView;
        private final TextView tv_ok;
        private final PickerAdapter adapter;

        private List<String> listData;

        /**
         * The wheel shows these strings, so the caller matches the reported index against the list
         * it passed in here.
         */
        public Builder setListData(List<String> listData) {
            this.listData = listData;
            wheelView.setItems(listData);
            return this;
        }

        public Builder setDialogPickerListener(DialogPickerListener dialogPickerListener) {
            this.dialogPickerListener = dialogPickerListener;
            return this;
        }



        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_chooseclass);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);

            wheelView = findViewById(R.id.list);
            wheelView.setOffset(1);
            tv_ok = findViewById(R.id.tv_ok);
            adapter = new PickerAdapter();

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the selection once, at tap time, and then dismisses. No other path in
                    // this dialog calls OnSelect, so closing it any other way reports nothing.
                    dialogPickerListener.OnSelect(wheelView.getSeletedIndex());
                    dismiss();
                }
            });
        }

        /**
         * Receives the wheel's selected index when OK is tapped.
         */
        public interface DialogPickerListener {
            void OnSelect(int index);
        }

    }
}
