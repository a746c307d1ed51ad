// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter: measures the bytes and time of the transfers it is told of.
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    private long bytes;
    private long elapsedMs;
    private long startMs;
    private int streamCount;

    @Override
    public synchronized long getBitrateEstimate() {
        // Averages every byte over the total time of all transfers, unlike ExoPlayer, which
        // estimates from a weighted median of recent samples.
        return elapsedMs > 0 ? bytes * 8000 / elapsedMs : -1;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        if (streamCount++ == 0) startMs = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        if (--streamCount == 0) elapsedMs += SystemClock.elapsedRealtime() - startMs;
    }
}
