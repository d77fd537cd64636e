/*
 * Builds a tickable list dialog: the builder hosts a RecyclerView whose SelectAdapter holds the
 * entries, the ticked positions and the tick limit, and the builder's setters write straight into
 * that adapter's state. Taps on rows go through toggle, which enforces the limit, and confirm
 * copies the ticked map out to the listener. setList clears all ticks, and the range check in
 * setSelect reads the current list, so setSelect must come after setList.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A list to tick entries in: multiple choice (up to setMaxSelect) or, after setSingleSelect(),
 * exactly one. Confirm reports the ticked entries as position -> entry; with nothing ticked it
 * asks for a choice and stays open.
 */
public final class SelectDialog {

    private SelectDialog() {
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Raw types let one builder carry entries of any type, so the entries reach the listener
     * unchecked and its T must match what setList was given.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends UIDialog.Builder<Builder> {

        private final SelectAdapter mAdapter = new SelectAdapter();
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setCustomView(recyclerView);
            setConfirm(R.string.common_confirm);
            setCancel(R.string.common_cancel);
        }

        public Builder setList(List data) {
            // Copies the input, so later changes to the caller's list do not reach the adapter;
            // null becomes an empty list.
            mAdapter.mData = data == null ? new ArrayList() : new ArrayList(data);
            mAdapter.mSelected.clear();
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        /** Ticks these positions (ignored when out of range). */
        public Builder setSelect(int... positions) {
            for (int position : positions) {
                if (position >= 0 && position < mAdapter.mData.size()) {
                    // In single mode each valid position replaces the previous tick, so
                    // setSelect(0, 2) leaves only 2 ticked; in multiple mode setSelect does not
                    // check mMaxSelect.
                    if (mAdapter.mMaxSelect == 1) {
                        mAdapter.mSelected.clear();
                    }
                    mAdapter.mSelected.put(position, mAdapter.mData.get(position));
                }
            }
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setMaxSelect(int count) {
            mAdapter.mMaxSelect = count;
            return this;
        }

        public Builder setSingleSelect() {
            return setMaxSelect(1);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                // With nothing ticked a toast is shown and the dialog stays open, even when
                // auto-dismiss is on.
                if (mAdapter.mSelected.isEmpty()) {
                    Toast.makeText(getContext(), "请选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                autoDismiss();
                if (mListener != null) {
                    // A copy is handed over, keyed by position in the current list, so the
                    // listener's map does not change if the adapter's does.
                    mListener.onSelected(getDialog(), new HashMap<>(mAdapter.mSelected));
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        private static final class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

            private List mData = new ArrayList();
            /**
             * Position to entry, filled when a row is ticked; binding reads it to mark rows as
             * selected.
             */
            private final HashMap<Integer, Object> mSelected = new HashMap<>();
            /**
             * No practical limit until setMaxSelect or setSingleSelect lowers it.
             */
            private int mMaxSelect = Integer.MAX_VALUE;

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Object item = mData.get(position);
                holder.mTextView.setText(item == null ? "" : item.toString());
                holder.itemView.setSelected(mSelected.containsKey(position));
                // The position is read at click time rather than captured, because the bound
                // position can go stale; NO_POSITION means the holder is no longer in the list.
                holder.itemView.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
            }

            private void toggle(int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // In single mode a ticked row cannot be unticked, so once any row is ticked
                // exactly one stays ticked.
                if (mSelected.containsKey(position)) {
                    if (mMaxSelect != 1) {
                        mSelected.remove(position);
                    }
                } else if (mMaxSelect == 1) {
                    mSelected.clear();
                    mSelected.put(position, mData.get(position));
                } else if (mSelected.size() < mMaxSelect) {
                    mSelected.put(position, mData.get(position));
                }
                // Refreshes every row, since in single mode another row's tick may have just been
                // cleared.
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            static final class ViewHolder extends RecyclerView.ViewHolder {

                private final TextView mTextView;

                ViewHolder(View itemView) {
                    super(itemView);
                    mTextView = itemView.findViewById(R.id.tv_select_text);
                }
            }
        }
    }
}
