/*
 * Keeps its own copy of the items for a RecyclerView and leaves binding to each row.
 * onBindViewHolder casts the holder to the inner ViewHolder and calls onBindView with the
 * position. The row then reads its item back through the adapter. setData replaces the whole copy
 * and refreshes every row.
 */
package com.zaltetra.kmusicstudies.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; each row is a {@link ViewHolder} that binds itself by
 * position.
 */
public abstract class MyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<T> mDataSet = new ArrayList<>();

    public MyAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    /** Replaces the items. */
    public void setData(List<T> data) {
        // Clearing first means that null empties the list. Because the items are copied, later
        // changes to the caller's list stay hidden until setData runs again.
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the adapter's own list; after changing it, a notify call is needed to refresh
        // the rows.
        return mDataSet;
    }

    public T getItem(int position) {
        // position must lie in 0..getItemCount()-1, else IndexOutOfBoundsException.
        return mDataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Each holder must be this adapter's ViewHolder, or the cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).onBindView(position);
    }

    /** A row of this adapter. */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public T getItem(int position) {
            return MyAdapter.this.getItem(position);
        }

        public Resources getResources() {
            return MyAdapter.this.getResources();
        }

        public int getColor(int id) {
            return ContextCompat.getColor(mContext, id);
        }
    }
}
