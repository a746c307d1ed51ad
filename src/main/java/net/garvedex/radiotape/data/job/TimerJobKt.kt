@file:JvmName("TimerJobKt")

package net.garvedex.radiotape.data.job

/**
 * Scheduling, cancelling and job creation all match on this tag, so changing it strands timers
 * that are already scheduled.
 */
const val TIMER_JOB_TAG = "timerJobTag"
