// Stands in for com.beloo.widget.chipslayoutmanager.ChipsLayoutManager (not served): lays the
// items out in rows, left to right, starting a new row when the next item does not fit; each row
// is placed by the child gravity (Gravity.LEFT, RIGHT or CENTER_HORIZONTAL).
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * Binds every item in one pass and cannot scroll, unlike the library's manager, which scrolls and
 * lays out only the rows in view.
 */
class ChipsLayoutManager private constructor(private val childGravity: Int) : RecyclerView.LayoutManager() {

    class Builder internal constructor() {
        private var childGravity = Gravity.LEFT

        fun setChildGravity(gravity: Int) = apply { childGravity = gravity }

        /** Only HORIZONTAL (rows) is laid out. */
        fun setOrientation(orientation: Int) = apply { }

        fun build() = ChipsLayoutManager(childGravity)
    }

    override fun generateDefaultLayoutParams() =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var top = paddingTop
        val row = mutableListOf<View>()
        var rowWidth = 0
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = itemWidth(view)
            if (row.isNotEmpty() && left + rowWidth + w > right) {
                layoutRow(row, left, right, top, rowWidth)
                top += rowHeight
                row.clear()
                rowWidth = 0
                rowHeight = 0
            }
            row.add(view)
            rowWidth += w
            rowHeight = Math.max(rowHeight, itemHeight(view))
        }
        layoutRow(row, left, right, top, rowWidth)
    }

    private fun layoutRow(row: List<View>, left: Int, right: Int, top: Int, rowWidth: Int) {
        // Here child gravity places the row horizontally and every item sits at the row's top; the
        // library reads it as vertical alignment within a row.
        var x = when (childGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.RIGHT -> right - rowWidth
            Gravity.CENTER_HORIZONTAL -> left + (right - left - rowWidth) / 2
            else -> left
        }
        for (view in row) {
            val w = itemWidth(view)
            layoutDecoratedWithMargins(view, x, top, x + w, top + itemHeight(view))
            x += w
        }
    }

    private fun itemWidth(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
    }

    private fun itemHeight(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
    }

    companion object {
        const val HORIZONTAL = 1

        @JvmStatic
        fun newBuilder(context: Context?) = Builder()
    }
}
