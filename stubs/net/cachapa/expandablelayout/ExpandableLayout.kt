// Stands in for net.cachapa.expandablelayout.ExpandableLayout (not served): a frame whose content
// is shown or hidden, its height animated between 0 and the content's height.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    /** The state it is going to, so it reads the new state right after toggle(). */
    var isExpanded = false
        private set
    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    init {
        // Always starts collapsed and animates over 300 ms, because the library's el_expanded,
        // el_duration and orientation attributes are not read here. A layout that sets them gets
        // none of their effect.
        visibility = GONE
    }

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun toggle(animate: Boolean = true) = if (isExpanded) collapse(animate) else expand(animate)

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    private fun setExpanded(expand: Boolean, animate: Boolean) {
        isExpanded = expand
        animator?.cancel()
        val target = if (expand) 1f else 0f
        if (!animate) {
            setFraction(target)
            return
        }
        animator = ValueAnimator.ofFloat(fraction, target).apply {
            duration = DURATION
            addUpdateListener { setFraction(it.animatedValue as Float) }
            start()
        }
    }

    private fun setFraction(value: Float) {
        fraction = value
        visibility = if (value == 0f) GONE else VISIBLE
        val state = when {
            value == 0f -> COLLAPSED
            value == 1f -> EXPANDED
            isExpanded -> EXPANDING
            else -> COLLAPSING
        }
        listener?.onExpansionUpdate(value, state)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * fraction))
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
        private const val DURATION = 300L
    }
}
