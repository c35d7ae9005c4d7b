package com.solnevik.aiphoto.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a grid: h px between columns, v px between rows, none at the outer
 * edges. Columns keep equal widths.
 */
class GridDecoration(private val h: Int, private val v: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * h / spanCount
        outRect.right = h - (column + 1) * h / spanCount
        outRect.top = if (position >= spanCount) v else 0
    }
}
