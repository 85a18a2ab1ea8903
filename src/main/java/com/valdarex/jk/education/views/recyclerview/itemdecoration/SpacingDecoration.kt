package com.valdarex.jk.education.views.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.baselibrary2.util.DensityUtil

/**
 * Adds spacing around the items of a grid or linear [RecyclerView].
 */
class SpacingDecoration : RecyclerView.ItemDecoration {

    private val mSpacing: Int

    /**
     * Stays 0 unless the two-argument constructor is used, so the ends then get no extra spacing.
     */
    private var mHeadTailSpacing = 0

    /**
     * @param context Context used to resolve the dimension resource
     * @param spacing dimension resource of the spacing between items
     */
    constructor(context: Context, @DimenRes spacing: Int) {
        mSpacing = context.resources.getDimensionPixelSize(spacing)
    }

    /**
     * @param spacing spacing between items
     */
    constructor(@Dimension spacing: Int) {
        mSpacing = DensityUtil.dp2px(spacing.toFloat())
    }

    /**
     * @param spacing spacing between items
     * @param headTailSpacing spacing before the first and after the last item
     */
    constructor(@Dimension spacing: Int, @Dimension headTailSpacing: Int) {
        mSpacing = DensityUtil.dp2px(spacing.toFloat())
        mHeadTailSpacing = DensityUtil.dp2px(headTailSpacing.toFloat())
    }

    /**
     * Puts half of the spacing on every side of a grid item.
     *
     * @param outRect Rect
     */
    private fun spacingGrid(outRect: Rect) {
        // Integer division drops the remainder, so an odd spacing of 5 px gives 2 px per side, and
        // two neighbouring items end up 4 px apart.
        val spacing = mSpacing / 2

        outRect.set(spacing, spacing, spacing, spacing)
    }

    /**
     * Without an adapter nothing is set, so the offsets stay as RecyclerView passed them.
     */
    private fun spacingLinear(manager: LinearLayoutManager, parent: RecyclerView, child: View, outRect: Rect) {
        val adapter = parent.adapter
        if (null != adapter) {
            // Returns NO_POSITION (-1) for a view being removed, which matches neither end, so the
            // view gets the normal spacing.
            val position = parent.getChildAdapterPosition(child)

            val itemCount = adapter.itemCount
            when (manager.orientation) {
                LinearLayoutManager.HORIZONTAL -> {
                    // A single item has position 0, so it takes the first branch and gets the
                    // spacing after it instead of the tail spacing.
                    if (position == 0) {
                        // On left
                        outRect.set(mHeadTailSpacing, 0, mSpacing, 0)
                    } else if (position == itemCount - 1) {
                        // On right
                        outRect.set(0, 0, mHeadTailSpacing, 0)
                    } else {
                        // normal
                        outRect.set(0, 0, mSpacing, 0)
                    }
                }
                LinearLayoutManager.VERTICAL -> {
                    if (position == 0) {
                        // On top
                        outRect.set(0, mHeadTailSpacing, 0, mSpacing)
                    } else if (position == itemCount - 1) {
                        // On bottom
                        outRect.set(0, 0, 0, mHeadTailSpacing)
                    } else {
                        // normal
                        outRect.set(0, 0, 0, mSpacing)
                    }
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager extends LinearLayoutManager, so the grid branch must be checked first
        // or grids would get the linear offsets.
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                spacingGrid(outRect)
            }
            is LinearLayoutManager -> {
                spacingLinear(manager, parent, view, outRect)
            }
        }
    }
}
