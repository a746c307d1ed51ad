// Stand-in for ExoPlayer 2.8's BandwidthMeter: an estimate of the bitrate the network gives.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

    /** Bits per second, or -1 before any transfer was measured. */
    long getBitrateEstimate();
}
