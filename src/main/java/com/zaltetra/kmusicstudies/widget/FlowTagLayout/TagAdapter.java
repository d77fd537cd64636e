package com.zaltetra.kmusicstudies.widget.FlowTagLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a {@link FlowTagLayout}: one view per item from the given item layout (default
 * widget_tag_item), showing the item's text. The text goes into the layout's root when that is a
 * TextView, else into its child with the id tv_tag.
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this(context, R.layout.widget_tag_item);
    }

    public TagAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(R.id.tv_tag);
        if (textView != null) {
            T item = mDataList.get(position);
            textView.setText(item == null ? "" : item.toString());
        }
        return view;
    }

    /** Appends these items. */
    public void onlyAddAll(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Replaces all items with these. */
    public void clearAndAddAll(List<T> data) {
        mDataList.clear();
        onlyAddAll(data);
    }

    public List<T> getDataList() {
        return mDataList;
    }
}
