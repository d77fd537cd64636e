package com.zaltetra.kmusicstudies.other;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps (in px) between the items of a grid and along its edges.
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // Each column gets the same share of the (spanCount + 1) gaps of a row.
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        if (position < spanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
