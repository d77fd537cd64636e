/*
 * Builds a popup list of status labels in which one row, chosen by the index given to the Builder,
 * is drawn highlighted with a check icon. The Builder inflates the popup menu layout and attaches
 * a vertical RecyclerView backed by a BaseQuickAdapter. The setList overloads turn string
 * resources, varargs or a List into the adapter's data. Tapping a row dismisses the popup when
 * auto-dismiss is on, then passes the popup window, the row position and that row's string to the
 * registered OnListener. The highlighted index is copied into the adapter at construction, so
 * later changes to the Builder's public pos field do not reach it.
 */
package com.zaltetra.kmusicstudies.ui.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StatusFilterPopup {

    /**
     * Callback for row taps; the Builder stores it raw, so data arrives as the adapter's item, a
     * String.
     */
    public interface OnListener<T> {

        /**
         * 选择条目时回调
         *
         * @param menu          PopupMenu对象
         * @param position      选择的条目位置
         * @param data          选择的条目的文本
         */
        void onSelected(BasePopupWindow menu, int position, T data);
    }

    /**
     * Each row is a plain TextView created in code instead of inflated, and items are shown
     * through their toString().
     */
    private static final class MenuAdapter extends MyAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyAdapter.ViewHolder {

            private final TextView mTextView;

            ViewHolder() {
                // The item view is the TextView built here, which is what makes the cast on the
                // next line valid.
                super(new TextView(MenuAdapter.this.getContext()));
                mTextView = (TextView) getItemView();
                mTextView.setTextColor(getColor(R.color.black50));
                mTextView.setTextSize(16);
                // Padding is 10dp at start and end and 5dp at top and bottom, converted to pixels
                // with the display density and truncated; at density 2.0, 10dp becomes 20px.
                mTextView.setPaddingRelative(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            }

            @Override
            public void onBindView(int position) {
                // getItem(position) must not be null, since toString() is called on it directly.
                mTextView.setText(getItem(position).toString());
            }
        }
    }

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> {

        // 是否自动关闭
        private boolean mAutoDismiss = true;

        // 事件监听
        private OnListener mListener;

        /**
         * Index of the row to highlight; it is handed to the adapter once, in the constructor.
         */
        public int pos = 0;

        private final StatusFilterAdapter statusFilterAdapter;

        private class StatusFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            int pos = 0;
            public StatusFilterAdapter(int pos) {
                super(R.layout.adapter_status_filter);
                this.pos = pos;
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                // A row is highlighted when its layout position equals pos: its text takes the
                // text_6CD893 colour and iv_select is shown; every other row gets text_5A5D69 and
                // a hidden icon.
                baseViewHolder.setText(R.id.tv_status, s)
                        .setTextColorRes(R.id.tv_status,(baseViewHolder.getLayoutPosition() == pos) ? R.color.text_6CD893 : R.color.text_5A5D69)
                        .setVisible(R.id.iv_select,(baseViewHolder.getLayoutPosition() == pos))
                        .getView(R.id.ll_bg)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 是否自动关闭
                                if (mAutoDismiss) {
                                    dismiss();
                                }

                                if (mListener != null) {
                                    // The position is read at click time, so it matches the row's
                                    // current place, and the item is looked up again from the
                                    // adapter's data.
                                    mListener.onSelected(getPopupWindow(), baseViewHolder.getLayoutPosition(), statusFilterAdapter.getItem(baseViewHolder.getLayoutPosition()));
                                }
                            }
                        });
            }
        }

        public Builder(Context context, int pos) {
            super(context);
            // The content view must be set first, because rv_menu_list is found inside the
            // popup_menu layout.
            setContentView(R.layout.popup_menu);
            this.pos = pos;

            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        statusFilterAdapter = new StatusFilterAdapter(pos);

            recyclerView.setAdapter(statusFilterAdapter);
            recyclerView.setBackgroundResource(R.drawable.bg_5_dee1e9);
        }

        @Override
        public Builder setGravity(int gravity) {
            // Centred gravities switch the animation to a scale effect; other gravities keep
            // whatever animation the base Builder already has.
            switch (gravity) {
                case Gravity.CENTER:
                case Gravity.CENTER_VERTICAL:
                    setAnimStyle(AnimAction.SCALE);
                    break;
            }
            return super.setGravity(gravity);
        }

        /**
         * Each resource id is resolved to its string in order, so two ids give a two-element list.
         */
        public Builder setList(@StringRes int... data) {
            List<String> list = new ArrayList<>(data.length);
            for (int resId : data) {
                list.add(getString(resId));
            }
            return setList(list);
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        /**
         * Replaces the adapter's whole data set; the raw List is expected to hold strings, since
         * the adapter is typed on String.
         */
        public Builder setList(List data) {
            statusFilterAdapter.setList(data);
            return this;
        }

        /**
         * Defaults to true, so a tap closes the popup unless this is turned off.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setBack(@DrawableRes int id) {

            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }
}
