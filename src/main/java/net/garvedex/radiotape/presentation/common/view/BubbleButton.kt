/*
 * Draws a gradient bulge on the view's right edge with a circle and icon at its tip, and lets the
 * user drag that tip left to fire a swipe callback. onSizeChanged sets the curve points and
 * resting positions. onTouchEvent moves the tip and circle with the finger and restores them on
 * release. onDraw rebuilds the path from the points on every frame.
 */
package net.garvedex.radiotape.presentation.common.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import net.garvedex.radiotape.R

class BubbleButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Seven x,y pairs for two cubic curves: start, two controls, the tip at indices 6 and 7, two
     * controls, then the end. They are set in onSizeChanged, which layout runs before any draw.
     */
    private lateinit var points: FloatArray
    private val paint = Paint()
    private val path = Path()
    /**
     * Resting tip, restored on release; defaultX is also the left edge of the strip where a press
     * starts a drag.
     */
    private var defaultX = 0F
    private var defaultY = 0F
    private var touchMode = false
    private var defaultCenterX: Float = 0F
    private var defaultCenterY: Float = 0F
    private var circleCenterX: Float = 0F
    private var circleCenterY: Float = 0F
    private var circleRadius: Float = 0F
    private var iconHalfLength: Float = 0F
    private var icon: Bitmap? = null
    private var iconDrawable: Drawable? = null
    private val iconRect = RectF()
    private val stretchDecelerationRatio = 0.2f
    private val swipeThreshold = 100 * Resources.getSystem().displayMetrics.density
    private val screenAspectRatio =
            Resources.getSystem().displayMetrics.widthPixels * 1F / Resources.getSystem().displayMetrics.heightPixels
    private var swipe: (() -> Unit)? = null
    private var startColor = 0
    private var endColor = 0
    /**
     * Lazy, so it reads width and height at the first draw and keeps that gradient after any later
     * resize.
     */
    private val shader: LinearGradient by lazy {
        LinearGradient(
                width / 2F,
                0F,
                width / 2F,
                height.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP
        )
    }

    /**
     * Runs after the property initializers above it; a field declared below this block would be
     * initialized afterwards and overwrite what initAttrs sets.
     */
    init {
        initAttrs(attrs)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        icon?.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The icon is recycled on detach, so a view attached again draws it anew.
        if (icon?.isRecycled == true) icon = getBitmapFromVectorDrawable(iconDrawable!!)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BubbleButton)
        startColor = array.getColor(R.styleable.BubbleButton_startColor, startColor)
        endColor = array.getColor(R.styleable.BubbleButton_endColor, endColor)
        val drawable = array.getDrawable(R.styleable.BubbleButton_bubbleIcon)
        iconDrawable = drawable
        icon = getBitmapFromVectorDrawable(drawable)
        array.recycle()
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        val density = Resources.getSystem().displayMetrics.density
        // Offsets are in dp, with x counted in from the right edge and y down from the top, so the
        // bulge spans the top 165 dp whatever the view's height.
        points = floatArrayOf(
                width.toFloat(), // 0
                density * 0F,
                width.toFloat() - density * 8F, // 2
                density * 44F,
                width.toFloat() - density * 37F, // 4
                density * 57F,
                width.toFloat() - density * 37F, // 6
                density * 77F,
                width.toFloat() - density * 37F, // 8
                density * 98F,
                width.toFloat() - density * 15F, // 10
                density * 109F,
                width.toFloat(), // 12
                density * 165F
        )
        defaultX = points[6]
        defaultY = points[7]

        // Circle of radius 17 dp touching the right edge at the tip's height; the icon is a 24 dp
        // square on its centre.
        val circleOffset = density * 17F
        defaultCenterX = width.toFloat() - circleOffset
        defaultCenterY = defaultY
        circleCenterX = defaultCenterX
        circleCenterY = defaultCenterY
        circleRadius = circleOffset

        iconHalfLength = density * 12F
        setIconPosition()
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.moveTo(points[0], points[1])
        // Points 6 and 7 end the first curve and start the second, so moving them bends both;
        // close() returns along the right edge.
        path.cubicTo(points[2], points[3], points[4], points[5], points[6], points[7])
        path.cubicTo(points[8], points[9], points[10], points[11], points[12], points[13])
        path.close()
        paint.style = Paint.Style.FILL
        paint.shader = shader
        canvas.drawPath(path, paint)
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint)
        canvas.drawBitmap(icon, null, iconRect, null)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return swipe?.let {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only a press between the resting tip and the right edge starts a drag; when
                    // none starts, returning false means this view gets no more events of the
                    // gesture.
                    val listenerRect = RectF(defaultX, 0F, width.toFloat(), height.toFloat())
                    if (listenerRect.contains(event.x, event.y)) {
                        touchMode = true
                    }
                    touchMode
                }
                MotionEvent.ACTION_MOVE -> {
                    if (touchMode) {
                        val centerY = height / 2
                        // xOffset equals 0.2 × (width − x): at width 400 and x 200 it is 40, so
                        // the tip trails at 240, capped at defaultX.
                        val xRatio = stretchDecelerationRatio - event.x / width * stretchDecelerationRatio
                        val xOffset = xRatio * width

                        // yRatio runs from -1 at the top to 1 at the bottom. With height 400, y
                        // 300 and aspect 0.5, yOffset is 0.5 × 400 × 0.2 × 0.5 = 20, so the tip
                        // sits at 280, nearer the middle.
                        val yRatio = (event.y - centerY) / centerY
                        val yOffset = yRatio * height * stretchDecelerationRatio * screenAspectRatio

                        points[6] = if (event.x + xOffset > defaultX) defaultX else event.x + xOffset
                        points[7] = event.y - yOffset

                        // The circle tracks the finger exactly, capped only at its resting x, so
                        // it leads the damped tip.
                        circleCenterX = if (event.x > defaultCenterX) defaultCenterX else event.x
                        circleCenterY = event.y
                        setIconPosition()
                    }
                    invalidate()
                    touchMode
                }
                // A cancel, e.g. when a parent takes over the drag, snaps back like a lift but
                // never counts as a swipe.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchMode = false
                    points[6] = defaultX
                    points[7] = defaultY
                    circleCenterX = defaultCenterX
                    circleCenterY = defaultCenterY
                    // At density 2 and width 400, defaultX is 326 and the threshold is 200 px, so
                    // only a lift left of x 126 fires the callback.
                    if (event.action == MotionEvent.ACTION_UP && defaultX - event.x > swipeThreshold) {
                        swipe?.invoke()
                    }
                    setIconPosition()
                    invalidate()
                    true
                }
                else -> super.onTouchEvent(event)
            }
        } ?: super.onTouchEvent(event)
    }

    private fun setIconPosition() {
        iconRect.left = circleCenterX - iconHalfLength
        iconRect.top = circleCenterY - iconHalfLength
        iconRect.right = circleCenterX + iconHalfLength
        iconRect.bottom = circleCenterY + iconHalfLength
    }

    /**
     * Renders the drawable at its intrinsic size; createBitmap rejects a width or height of zero
     * or less, so the drawable must declare positive ones.
     */
    private fun getBitmapFromVectorDrawable(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Passing null turns the drag off, leaving every touch to View's default handling.
     */
    fun setSwipeListener(swipe: (() -> Unit)?) {
        this.swipe = swipe
    }
}
