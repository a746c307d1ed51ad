/*
 * Hosts three slide-in panels (filter, equalizer, favorites), each dragged open from its own
 * button and slid back to a parked x called rightLimit. Each button's touch listener sends DOWN,
 * MOVE and UP to shared handlers. onActionDown starts a drag and a VelocityTracker. MOVE shifts
 * the dragged panel by the finger's travel and pushes the other two the opposite way. onActionUp
 * uses fling velocity or release position to animate the panel open or back to rightLimit. All
 * panels share one set of drag fields, one animator and one State value, and rightLimit is only
 * set once onSizeChanged has run, so the layout must be sized before any drag.
 */
package net.garvedex.radiotape.presentation.cabinet.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import io.fabric.sdk.android.services.common.CommonUtils
import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R
import net.garvedex.radiotape.utils.show
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Inflates view_draggable_right into itself, so every view found in the constructors is a child of
 * this layout.
 */
class DraggableConstraintLayout : ConstraintLayout, KodeinAware {

    /**
     * Taken from the application context's Kodein, which supplies startDragChannel under the tag
     * startDragEvent.
     */
    override val kodein: Kodein by closestKodein(context.applicationContext)

    //filter
    private val ivFilterBtn: View
    /**
     * Each of the three containers starts GONE and becomes VISIBLE on a DOWN on its button. It
     * goes back to GONE only when a right slide ends without being cancelled.
     */
    val filterContainer: View
    private val clFilterContainerRoot: View
    /**
     * The ll views are the ones actually translated: their x is the panel's horizontal position,
     * and rightLimit is its parked value.
     */
    val llFilterContainer: View

    //eq
    private val ivEqBtn: View
    private val equalizerContainer: View
    private val clEqContainerRoot: View
    val llEqContainer: View

    //favorites
    private val ivFavoritesBtn: View
    private val favoritesContainer: View
    private val clFavoritesContainerRoot: View
    val llFavoritesContainer: View

    /**
     * Added to the layout width in onSizeChanged to give rightLimit; e.g. width 1080 and a 50px
     * dimension give rightLimit 1130.
     */
    private val initialTranslation: Float

    /**
     * Obtained on DOWN, fed on every MOVE, and recycled on UP or on detach.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * x speed in pixels per second from the last MOVE; the UP event itself is never added, so this
     * is what onActionUp decides with.
     */
    private var velocityX: Float = 0f
    /**
     * Twice the platform minimum, so a release must be clearly fast to count as a fling; speeds
     * above maxFlingVelocity also fall outside the range checked in onActionUp.
     */
    private val minFlingVelocity: Int
    private val maxFlingVelocity: Int
    private val slop: Int

    private var downX: Float = 0f
    /**
     * Raw screen x of the last handled event; each MOVE's dx is measured from it, so it is updated
     * after every applied move.
     */
    internal var previousX: Float = 0f
    internal var rightLimit: Float = 0f
    private var animator: ValueAnimator? = null
    /**
     * True from DOWN until onActionUp clears it; MOVE only shifts panels while it is set.
     */
    internal var move: Boolean = false
    /**
     * Which panel was left open by the last release, or NONE; written by onActionUp and close,
     * read by isOpened.
     */
    private var state: State = State.NONE
    /**
     * Only the filter button's DOWN sends on this channel; the other two buttons do not.
     */
    internal val startDragChannel: BroadcastChannel<Boolean> by instance("startDragEvent")

    constructor(context: Context?) : super(context) {
        // Children are drawn even where their x puts them past this layout's edges, instead of
        // being cut off.
        clipChildren = false
        // With attachToRoot true the inflated views become children of this layout, and this
        // layout is returned, so findViewById below searches it.
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_draggable_right, this, true)
        ivFilterBtn = view.findViewById(R.id.ivFilterBtn)
        filterContainer = view.findViewById(R.id.filterContainer)
        clFilterContainerRoot = view.findViewById(R.id.clFilterContainerRoot)
        llFilterContainer = view.findViewById(R.id.llFilterContainer)
        ivEqBtn = view.findViewById(R.id.ivEqBtn)
        equalizerContainer = view.findViewById(R.id.equalizerContainer)
        clEqContainerRoot = view.findViewById(R.id.clEqContainerRoot)
        llEqContainer = view.findViewById(R.id.llEqContainer)
        ivFavoritesBtn = view.findViewById(R.id.ivFavoritesBtn)
        favoritesContainer = view.findViewById(R.id.favoritesContainer)
        clFavoritesContainerRoot = view.findViewById(R.id.clFavoritesContainerRoot)
        llFavoritesContainer = view.findViewById(R.id.llFavoritesContainer)
        initialTranslation = resources.getDimension(R.dimen.initial_drag_translation)
        val configuration = ViewConfiguration.get(this.context)
        slop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity * 2
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        // Panels start hidden and are shown only by a DOWN on their own button.
        filterContainer.visibility = View.GONE
        equalizerContainer.visibility = View.GONE
        favoritesContainer.visibility = View.GONE
        // Listeners are attached last, after every view field they use has been assigned.
        initTouchListeners()
    }

    /**
     * Same setup as the one-argument constructor, with the XML attributes passed to the
     * superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_draggable_right, this, true)
        ivFilterBtn = view.findViewById(R.id.ivFilterBtn)
        filterContainer = view.findViewById(R.id.filterContainer)
        clFilterContainerRoot = view.findViewById(R.id.clFilterContainerRoot)
        llFilterContainer = view.findViewById(R.id.llFilterContainer)
        ivEqBtn = view.findViewById(R.id.ivEqBtn)
        equalizerContainer = view.findViewById(R.id.equalizerContainer)
        clEqContainerRoot = view.findViewById(R.id.clEqContainerRoot)
        llEqContainer = view.findViewById(R.id.llEqContainer)
        ivFavoritesBtn = view.findViewById(R.id.ivFavoritesBtn)
        favoritesContainer = view.findViewById(R.id.favoritesContainer)
        clFavoritesContainerRoot = view.findViewById(R.id.clFavoritesContainerRoot)
        llFavoritesContainer = view.findViewById(R.id.llFavoritesContainer)
        initialTranslation = resources.getDimension(R.dimen.initial_drag_translation)
        val configuration = ViewConfiguration.get(this.context)
        slop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity * 2
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        filterContainer.visibility = View.GONE
        equalizerContainer.visibility = View.GONE
        favoritesContainer.visibility = View.GONE
        initTouchListeners()
    }

    /**
     * Same setup again, also passing the default style to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        clipChildren = false
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_draggable_right, this, true)
        ivFilterBtn = view.findViewById(R.id.ivFilterBtn)
        filterContainer = view.findViewById(R.id.filterContainer)
        clFilterContainerRoot = view.findViewById(R.id.clFilterContainerRoot)
        llFilterContainer = view.findViewById(R.id.llFilterContainer)
        ivEqBtn = view.findViewById(R.id.ivEqBtn)
        equalizerContainer = view.findViewById(R.id.equalizerContainer)
        clEqContainerRoot = view.findViewById(R.id.clEqContainerRoot)
        llEqContainer = view.findViewById(R.id.llEqContainer)
        ivFavoritesBtn = view.findViewById(R.id.ivFavoritesBtn)
        favoritesContainer = view.findViewById(R.id.favoritesContainer)
        clFavoritesContainerRoot = view.findViewById(R.id.clFavoritesContainerRoot)
        llFavoritesContainer = view.findViewById(R.id.llFavoritesContainer)
        initialTranslation = resources.getDimension(R.dimen.initial_drag_translation)
        val configuration = ViewConfiguration.get(this.context)
        slop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity * 2
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        filterContainer.visibility = View.GONE
        equalizerContainer.visibility = View.GONE
        favoritesContainer.visibility = View.GONE
        initTouchListeners()
    }

    @SuppressLint("Recycle")
    private fun initTouchListeners() {
        // The three listeners differ only in which container is shown and which ll view is the
        // main, dragged one. Only this one sends on startDragChannel.
        ivFilterBtn.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        filterContainer.visibility = View.VISIBLE
                        // The send runs in a coroutine, so the touch handler does not wait for it.
                        launch {
                            startDragChannel.send(true)
                        }
                        onActionDown(event)
                    }
                    MotionEvent.ACTION_UP -> onActionUp(filterContainer, llFilterContainer, llEqContainer, llFavoritesContainer, event)
                    MotionEvent.ACTION_MOVE -> {
                        if (move) {
                            // dx is the finger's travel since the last event; e.g. previousX 500
                            // and rawX 470 give dx -30, moving the filter panel 30px left and the
                            // other two 30px right.
                            val dx = event.rawX - previousX
                            // A step that would put the main panel past rightLimit snaps all three
                            // panels to rightLimit instead; e.g. rightLimit 1130, x 1120 and dx 20
                            // give 1140, so each panel is set to 1130.
                            if (llFilterContainer.x + dx > rightLimit) positionViewsRight() else moveViews(llFilterContainer, llEqContainer, llFavoritesContainer, dx)
                            previousX = event.rawX
                        }
                        // Velocity is sampled on MOVE only, whether or not the panels moved.
                        calculateVelocity(event)
                    }
                }
                // onActionUp clears move first, so DOWN and MOVE are reported as consumed and UP
                // is not.
                return move
            }
        })

        // Same flow with the equalizer panel as the main one, and no channel send.
        ivEqBtn.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        equalizerContainer.visibility = View.VISIBLE
                        onActionDown(event)
                    }
                    MotionEvent.ACTION_UP -> onActionUp(equalizerContainer, llEqContainer, llFilterContainer, llFavoritesContainer, event)
                    MotionEvent.ACTION_MOVE -> {
                        if (move) {
                            val dx = event.rawX - previousX
                            if (llEqContainer.x + dx > rightLimit) positionViewsRight() else moveViews(llEqContainer, llFilterContainer, llFavoritesContainer, dx)
                            previousX = event.rawX
                        }
                        calculateVelocity(event)
                    }
                }
                return move
            }
        })

        // Same flow with the favorites panel as the main one, and no channel send.
        ivFavoritesBtn.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        favoritesContainer.visibility = View.VISIBLE
                        onActionDown(event)
                    }
                    MotionEvent.ACTION_UP -> onActionUp(favoritesContainer, llFavoritesContainer, llEqContainer, llFilterContainer, event)
                    MotionEvent.ACTION_MOVE -> {
                        if (move) {
                            val dx = event.rawX - previousX
                            if (llFavoritesContainer.x + dx > rightLimit) positionViewsRight() else moveViews(llFavoritesContainer, llEqContainer, llFilterContainer, dx)
                            previousX = event.rawX
                        }
                        calculateVelocity(event)
                    }
                }
                return move
            }
        })
    }

    /**
     * Slides mainView left to its open x, and slides the other two right by the same span.
     */
    private fun startViewsFinalAnimation(mainView: View, subView1: View, subView2: View) {
        // Only one slide runs at a time. A right slide that is cancelled keeps its container shown.
        if (animator != null && animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
        // Start positions are captured once, so each frame sets absolute positions from them
        // rather than adding to the current x.
        val mainViewX = mainView.x
        val subView1X = subView1.x
        val subView2X = subView2.x
        // The open x is minus the filter root's width plus the display density, used for every
        // panel. E.g. root width 600, density 3 and mainView.x 400 give a target of -597 and a
        // span of 997. mainView then ends at -597 and subView1 and subView2 each move 997px right.
        animator = ValueAnimator.ofFloat(0f, Math.abs(0f - clFilterContainerRoot.width.toFloat() + resources.displayMetrics.density - mainView.x))
        // The slide starts slow and speeds up, ending at its fastest.
        animator?.interpolator = AccelerateInterpolator()
        animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val floatValue = animator.animatedValue as Float
                mainView.x = mainViewX - floatValue
                subView1.x = subView1X + floatValue
                subView2.x = subView2X + floatValue
            }
        })
        animator?.start()
    }

    /**
     * Slides mainView right to rightLimit and the other two left by the same span, then hides
     * containerView.
     */
    private fun startViewsRightAnimation(containerView: View, mainView: View, subView1: View, subView2: View) {
        if (animator != null && animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
        val mainViewX = mainView.x
        val subView1X = subView1.x
        val subView2X = subView2.x
        // E.g. rightLimit 1130 and mainView.x 400 animate 0 to 730, so mainView ends at 1130 and
        // the others each move 730px left.
        animator = ValueAnimator.ofFloat(0f, rightLimit - mainView.x)
        animator?.interpolator = AccelerateInterpolator()
        animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val floatValue = animator.animatedValue as Float
                mainView.x = mainViewX + floatValue
                subView1.x = subView1X - floatValue
                subView2.x = subView2X - floatValue
            }
        })
        animator?.addListener(object : Animator.AnimatorListener {
            // Kept per listener, so a cancel of this slide does not affect the next slide's
            // listener.
            private var cancelled = false

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {
                cancelled = true
            }

            // The container is hidden only after the slide finishes, so it stays visible while
            // moving out. A cancel also ends the slide, but then the panel is being dragged back.
            override fun onAnimationEnd(animation: Animator?) {
                if (!cancelled) containerView.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        animator?.start()
    }

    /**
     * An open panel is slid away and state cleared only by a rightward fling within
     * minFlingVelocity..maxFlingVelocity; any other release leaves state unchanged. A closed panel
     * opens on a leftward fling within range; otherwise the release position decides.
     */
    internal fun onActionUp(containerView: View, mainView: View, subView1: View, subView2: View, e: MotionEvent) {
        if (isOpened()) {
            if (velocityX > 0) {
                if (Math.abs(velocityX) in minFlingVelocity..maxFlingVelocity) {
                    startViewsRightAnimation(containerView, mainView, subView1, subView2)
                    state = State.NONE
                }
            }
        } else {
            var showsMain = true
            if (velocityX < 0 && Math.abs(velocityX) in minFlingVelocity..maxFlingVelocity) {
                startViewsFinalAnimation(mainView, subView1, subView2)
            } else {
                // Mid-screen comes from the system display width, not this layout's width. E.g. on
                // a 1080px display a release at rawX 539 opens the panel, and one at 540 slides it
                // back.
                if (e.rawX < Resources.getSystem().displayMetrics.widthPixels * 0.5f) {
                    startViewsFinalAnimation(mainView, subView1, subView2)
                } else {
                    startViewsRightAnimation(containerView, mainView, subView1, subView2)
                    showsMain = false
                }
            }
            // The state is chosen by matching mainView against the three ll views; any other view
            // gives NONE.
            state = if (showsMain) when (mainView) {
                llFilterContainer -> State.FILTER
                llEqContainer -> State.EQ
                llFavoritesContainer -> State.FAVORITES
                else -> State.NONE
            }
            else State.NONE
        }

        // The tracker is released on every UP, whichever branch ran, and the next DOWN obtains or
        // clears one.
        if (velocityTracker != null) {
            velocityTracker?.recycle()
            velocityTracker = null
        }
        move = false
    }

    /**
     * Starts a drag: previousX is reset to the touch point, so the first MOVE's dx is measured
     * from here.
     */
    internal fun onActionDown(e: MotionEvent) {
        filterContainer.postInvalidate()
        move = true
        previousX = e.rawX
        downX = e.rawX
        // A tap that does not move has no velocity of its own, so an earlier fling must not count.
        velocityX = 0f
        initVelocityTracker(e)

        // Dismisses any soft keyboard when a drag begins.
        CommonUtils.hideKeyboard(context, this)
    }

    private fun initVelocityTracker(e: MotionEvent) {
        // clear() empties a tracker left from an earlier gesture, and the elvis obtains a new one
        // only when none exists. The DOWN event is then added, so the first MOVE has a starting
        // sample.
        velocityTracker?.clear()
        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
        velocityTracker?.addMovement(e)
    }

    internal fun calculateVelocity(e: MotionEvent) {
        if (velocityTracker != null) {
            e.getPointerId(e.actionIndex)
            velocityTracker?.addMovement(e)
            // A unit of 1000 makes xVelocity pixels per second: positive is rightward and negative
            // leftward, the signs onActionUp tests.
            velocityTracker?.computeCurrentVelocity(1000)
            velocityX = velocityTracker?.xVelocity ?: 0f
        }
    }

    /**
     * The main panel moves by dx and the other two by -dx, so the gap between them changes by
     * twice dx.
     */
    internal fun moveViews(toMove: View, toHide1: View, toHide2: View, dx: Float) {
        toMove.x += dx
        toHide1.x -= dx
        toHide2.x -= dx
    }

    private fun positionViewsFinal(toMove: View, toHide1: View, toHide2: View) {
        toMove.x = 0f - clFilterContainerRoot.width + resources.displayMetrics.density
        toHide1.x = rightLimit + width
        toHide2.x = rightLimit + width
    }

    fun isOpened(): Boolean {
        return state != State.NONE
    }

    /**
     * Animates whichever panel state names back to rightLimit and hides its container when that
     * ends; with state NONE nothing is animated.
     */
    fun close() {
        when (state) {
            State.FILTER -> startViewsRightAnimation(filterContainer, llFilterContainer, llEqContainer, llFavoritesContainer)
            State.EQ -> startViewsRightAnimation(equalizerContainer, llEqContainer, llFilterContainer, llFavoritesContainer)
            State.FAVORITES -> startViewsRightAnimation(favoritesContainer, llFavoritesContainer, llEqContainer, llFilterContainer)
        }
        state = State.NONE
    }

    /**
     * Sets all three panels to rightLimit at once, with no animation and no change of visibility.
     */
    internal fun positionViewsRight() {
        llFavoritesContainer.x = rightLimit
        llEqContainer.x = rightLimit
        llFilterContainer.x = rightLimit
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // rightLimit depends on the width, so each resize parks all three panels at the new value
        // and gives each container the layout's width.
        rightLimit = w.toFloat() + initialTranslation

        llFilterContainer.x = rightLimit
        filterContainer.layoutParams.apply {
            width = w
            // Reassigning layoutParams requests a new layout, so the width change takes effect.
            filterContainer.layoutParams = this
        }

        llEqContainer.x = rightLimit
        equalizerContainer.layoutParams.apply {
            width = w
            equalizerContainer.layoutParams = this
        }

        llFavoritesContainer.x = rightLimit
        favoritesContainer.layoutParams.apply {
            width = w
            favoritesContainer.layoutParams = this
        }
    }

    /**
     * Releases the tracker and stops any slide, so no update listener moves views after detach.
     * Cancel reaches onAnimationCancel, so a right slide stopped here leaves its container
     * visible.
     */
    override fun onDetachedFromWindow() {
        if (velocityTracker != null) {
            velocityTracker?.recycle()
            velocityTracker = null
        }
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    fun showEqualizer(isShow: Boolean) {
        llEqContainer.show(isShow)
    }

    /**
     * NONE means no panel is open; each other value names the panel left open after a release.
     */
    private enum class State {
        NONE, FILTER, EQ, FAVORITES
    }
}
