/*
 * Wraps one lambda as a full SeekBar listener, so callers handle only progress changes.
 */
package net.garvedex.radiotape.presentation.cabinet.common

import android.widget.SeekBar

inline fun onProgressChangedDelegate(crossinline delegate: (progress: Int) -> Unit) =
    object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // fromUser is ignored, so changes made from code reach the delegate as well as the
            // user's drags.
            delegate(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
