// Stands in for com.marcinmoskala.arcseekbar.ArcSeekBar (not served): a seek bar drawn as a 270°
// arc, its progress 0..maxProgress (XML attribute) set by touching or dragging along the arc.
package com.marcinmoskala.arcseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import net.garvedex.radiotape.R

class ArcSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val maxProgress: Int
    var onProgressChangedListener: ProgressListener? = null

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, maxProgress)
            onProgressChangedListener?.invoke(field)
            invalidate()
        }

    private val strokeWidth = 12 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = this@ArcSeekBar.strokeWidth; strokeCap = Paint.Cap.ROUND; color = Color.LTGRAY
    }
    private val progressPaint = Paint(trackPaint).apply { color = Color.rgb(0xE5, 0x39, 0x35) }
    private val oval = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar)
        // Only maxProgress is read here, so the arc keeps these fixed colours and a 12 dp stroke.
        // The library's other attributes, such as progress, colours and widths, are ignored.
        maxProgress = a.getInt(R.styleable.ArcSeekBar_maxProgress, 100)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val half = strokeWidth / 2
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left + half, top + half, left + size - half, top + size - half)
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (maxProgress > 0) canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / maxProgress, false, progressPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // Angle from the arc's start, clockwise; the gap at the bottom snaps to the nearer end.
                val angle = Math.toDegrees(Math.atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble()))
                var fromStart = (angle - START_ANGLE + 720) % 360
                if (fromStart > SWEEP_ANGLE) fromStart = if (fromStart - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2) SWEEP_ANGLE.toDouble() else 0.0
                progress = Math.round(fromStart / SWEEP_ANGLE * maxProgress).toInt()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private companion object {
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
    }
}
