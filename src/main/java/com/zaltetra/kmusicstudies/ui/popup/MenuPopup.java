/*
 * Builds a popup that holds a vertical list of text rows, one per entry. setList replaces the
 * stored entries and the rows together, so a row's index always equals its entry's position. A tap
 * on a row dismisses the popup first, then passes the listener the popup window, the position and
 * the stored entry.
 */
package com.zaltetra.kmusicstudies.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small drop-down list next to a view (e.g. the playback speeds). Tapping an entry closes it
 * and hands the listener the entry's position and the entry.
 */
public final class MenuPopup {

    private MenuPopup() {
    }

    public interface OnListener<T> {
        void onSelected(BasePopupWindow popupWindow, int position, T data);
    }

    /**
     * The entries are stored untyped, so the listener receives them as plain objects and must cast
     * them itself.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final LinearLayout mListLayout;
        private final List mData = new ArrayList();
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_popup);
            mListLayout = findViewById(R.id.ll_menu_popup);
        }

        public Builder setList(List data) {
            // The entries are copied into a list the builder owns, which the listener's positions
            // index. A null list leaves the popup with no rows.
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            // Any old rows are removed, so calling setList again replaces the list instead of
            // adding to it.
            mListLayout.removeAllViews();
            for (int i = 0; i < mData.size(); i++) {
                final int position = i;
                TextView item = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.menu_item, mListLayout, false);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The minimum width is 100 dp in pixels, so at density 3 a row is at least 300 px
                // wide.
                item.setMinWidth((int) (getResources().getDisplayMetrics().density * 100));
                // Each entry shows as its String.valueOf text, so non-string entries show their
                // toString.
                item.setText(String.valueOf(mData.get(i)));
                item.setOnClickListener(v -> onItemClick(position));
                mListLayout.addView(item, params);
            }
            return this;
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void onItemClick(int position) {
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getPopupWindow(), position, mData.get(position));
            }
        }

        // Returns null when no row exists at that position.
        public View getItemView(int position) {
            return mListLayout.getChildAt(position);
        }
    }
}
