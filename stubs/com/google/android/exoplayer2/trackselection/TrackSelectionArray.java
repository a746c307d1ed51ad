// Stand-in for ExoPlayer 2.8's TrackSelectionArray (only used as a listener parameter type by the app).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
