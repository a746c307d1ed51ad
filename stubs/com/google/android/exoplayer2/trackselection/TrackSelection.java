// Stand-in for ExoPlayer 2.8's TrackSelection: the app only names its Factory type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
