package com.zaltetra.kmusicstudies.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltetra.kmusicstudies.R;

/**
 * Puts an empty-state view (picture, message, optional button) on a list whose adapter is a
 * BaseQuickAdapter; the adapter shows it while it has no items. The variants differ in the
 * picture: records (setErrEmpty), courses (setErrEmptys), achievements (setErrEmptyWe).
 */
public final class EmptyViewHelper {

    private EmptyViewHelper() {
    }

    public static void setErrEmpty(RecyclerView recyclerView, String message) {
        install(recyclerView, R.drawable.widget_empty_record, message, null);
    }

    /** With a button under the message; returns the button for its click listener. */
    public static View setErrEmpty(RecyclerView recyclerView, String message, String button) {
        View view = install(recyclerView, R.drawable.widget_empty_record, message, button);
        return view.findViewById(R.id.tv_empty_button);
    }

    public static void setErrEmptys(RecyclerView recyclerView, String message) {
        install(recyclerView, R.drawable.widget_empty_course, message, null);
    }

    public static void setErrEmptyWe(RecyclerView recyclerView, String message) {
        install(recyclerView, R.drawable.widget_empty_achievement, message, null);
    }

    /** With a button; returns the whole empty view, which callers make clickable. */
    public static View setErrEmptyIntent(RecyclerView recyclerView, String message, String button) {
        return install(recyclerView, R.drawable.widget_empty_course, message, button);
    }

    private static View install(RecyclerView recyclerView, int image, String message, String button) {
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.widget_empty_view, new FrameLayout(recyclerView.getContext()), false);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(image);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(message);
        TextView buttonView = view.findViewById(R.id.tv_empty_button);
        if (TextUtils.isEmpty(button)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(button);
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter<?, ?>) adapter).setEmptyView(view);
        }
        return view;
    }
}
