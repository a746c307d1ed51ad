// Stand-in for ExoPlayer 2.8's MediaSource: what a player is prepared with. In this stand-in it names the uri
// and the DataSource.Factory the player loads it through.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {

    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}
