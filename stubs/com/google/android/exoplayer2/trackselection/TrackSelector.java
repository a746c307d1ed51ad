// Stand-in for ExoPlayer 2.8's TrackSelector, the type a player is created with.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
