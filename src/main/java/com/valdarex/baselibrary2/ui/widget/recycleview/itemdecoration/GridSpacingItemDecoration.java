/*
 * Sets gaps between grid cells from a single spacing dimension, read once in pixels. For each
 * child, getItemOffsets uses its adapter position and the span count to split each column gap
 * between neighbouring cells, and adds a top gap to every row after the first.
 */
package com.valdarex.baselibrary2.ui.widget.recycleview.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid: the given dimension between columns and between rows,
 * none along the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(Context context, @DimenRes int spacingRes) {
        spacing = context.getResources().getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A layout manager that is not a grid is treated as one column.
        int spanCount = manager instanceof GridLayoutManager
                ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position (-1), such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each column takes column/spanCount of a gap on its left and the rest on its right, so
        // neighbours add up to one spacing. With 3 spans and 30 px, the left gaps are 0, 10 and 20
        // and the right gaps are 20, 10 and 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
