// Stand-in for ExoPlayer 2.8's ExoPlaybackException: the error a player reports through onPlayerError.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** An error loading the media source, e.g. the stream could not be opened or read. */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    /** An error nobody expected while loading, e.g. a failure inside a data source. */
    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(cause);
    }
}
