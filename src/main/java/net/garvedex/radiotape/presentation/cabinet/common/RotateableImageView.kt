/*
 * Spins the image continuously at constant speed, one full turn every 2000 ms, and can pause and
 * resume. playAnimation lazily builds one repeating animator and starts it. stopAnimation records
 * the play time reached and then cancels.
 */
package net.garvedex.radiotape.presentation.cabinet.common

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

class RotateableImageView : AppCompatImageView {

    private var mAnimationTime: Long = 0L
    private var mObjectAnimator: ObjectAnimator? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun stopAnimation() {
        if (mObjectAnimator != null) {
            // Saving the play time lets the next playAnimation resume from the same angle instead
            // of from the start.
            mAnimationTime = mObjectAnimator?.currentPlayTime ?: 0
            mObjectAnimator?.cancel()
        }
    }

    fun playAnimation() {
        if (mObjectAnimator == null) {
            // Only an end value is given, so the animator takes its start value from the view's
            // current rotation.
            mObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 360f)
            mObjectAnimator?.repeatCount = ValueAnimator.INFINITE
            mObjectAnimator?.duration = 2000
            mObjectAnimator?.interpolator = LinearInterpolator()
        }
        mObjectAnimator?.start()
        // This seeks the freshly started animation to the saved time, for example 500 ms, which is
        // a quarter turn.
        mObjectAnimator?.currentPlayTime = mAnimationTime
    }
}
