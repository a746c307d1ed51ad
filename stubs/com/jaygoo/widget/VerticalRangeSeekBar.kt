// Stand-in for Jay-Goo's VerticalRangeSeekBar (not served): a single-thumb vertical slider over a
// value range, the top end being the range's maximum. Dragging it reports values as from the user.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class VerticalRangeSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Range and value start at 0..100 and 0 whatever the layout sets, unlike the library, which
     * reads its rsb_ XML attributes.
     */
    private var min = 0f
    private var max = 100f
    private var value = 0f
    private var listener: OnRangeChangedListener? = null
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 4 * density }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbRadius = 10 * density

    fun setRange(min: Float, max: Float) {
        this.min = min
        this.max = max
        setValue(value, false)
    }

    fun setProgress(value: Float) = setValue(value, false)

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        this.listener = listener
    }

    private fun setValue(newValue: Float, fromUser: Boolean) {
        value = Math.max(min, Math.min(max, newValue))
        invalidate()
        listener?.onRangeChanged(this, value, value, fromUser)
    }

    private val trackLength: Float
        get() = Math.max(1f, height - 2 * thumbRadius)

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        canvas.drawLine(x, thumbRadius, x, height - thumbRadius, trackPaint)
        val fraction = if (max > min) (value - min) / (max - min) else 0f
        canvas.drawCircle(x, height - thumbRadius - fraction * trackLength, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val fraction = Math.max(0f, Math.min(1f, (height - thumbRadius - event.y) / trackLength))
                setValue(min + fraction * (max - min), true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }
}
