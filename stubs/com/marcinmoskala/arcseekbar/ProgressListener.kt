// Stands in for com.marcinmoskala.arcseekbar.ProgressListener (not served): told the new progress.
package com.marcinmoskala.arcseekbar

interface ProgressListener {
    fun invoke(progress: Int)
}
