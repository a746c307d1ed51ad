// Stand-in for the listener of Jay-Goo's RangeSeekBar (not served): told of each value change of a
// VerticalRangeSeekBar.
package com.jaygoo.widget

interface OnRangeChangedListener {
    fun onRangeChanged(view: VerticalRangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean)
}
