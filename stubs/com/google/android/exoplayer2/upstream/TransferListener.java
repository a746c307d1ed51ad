// Stand-in for ExoPlayer 2.8's TransferListener: told when a source starts, moves bytes and ends a transfer.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {

    void onTransferStart(S source, DataSpec dataSpec);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);
}
