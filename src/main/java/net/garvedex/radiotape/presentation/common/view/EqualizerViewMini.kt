/*
 * Draws three white bars whose heights are fractions of the view's height, all driven by one
 * ValueAnimator. stopBars cancels the animator and copies the rest levels back. Detaching from the
 * window calls stopBars, so the endlessly repeating animator does not outlive the view.
 */
package net.garvedex.radiotape.presentation.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Three small bars that bounce while a station plays: animateBars starts them, stopBars lets them
 * rest at low heights.
 */
class EqualizerViewMini @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val restLevels = floatArrayOf(0.3f, 0.5f, 0.2f)
    private val levels = restLevels.copyOf()
    private var animator: ValueAnimator? = null

    fun animateBars() {
        // A second call while running returns at once, so only one animator drives the bars.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                val f = it.animatedValue as Float
                // f runs 0 to 1 and back every 400 ms. At f = 0 the levels are 0.2, 1.0, 1.0; at
                // 0.5 they are 0.6, 0.65, 0.4; at 1 they are 1.0, 0.3, 1.0.
                levels[0] = 0.2f + 0.8f * f
                levels[1] = 1f - 0.7f * f
                levels[2] = 0.4f + 0.6f * Math.abs(1f - 2f * f)
                invalidate()
            }
            start()
        }
    }

    fun stopBars() {
        animator?.cancel()
        animator = null
        // Copies into the existing array, since levels is a val shared with onDraw.
        System.arraycopy(restLevels, 0, levels, 0, levels.size)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopBars()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Bars and gaps are one fifth wide, with bars at 0, 2 and 4 widths. For width 50 the bars
        // are 10 wide at x 0, 20 and 40, and level 0.3 on height 100 puts a bar's top at y 70.
        val barWidth = width / 5f
        for (i in 0..2) {
            val left = barWidth * 2 * i
            canvas.drawRect(left, height * (1f - levels[i]), left + barWidth, height.toFloat(), paint)
        }
    }
}
