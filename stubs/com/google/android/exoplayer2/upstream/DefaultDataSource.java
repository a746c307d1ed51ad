// Stand-in for ExoPlayer 2.8's DefaultDataSource: http(s) uris are read by the base source, assets from the
// AssetManager, other uris (file, content, android.resource) through the ContentResolver; transfers are reported
// to the listener.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private final DataSource baseDataSource;
    private DataSource httpSource;
    private InputStream localStream;
    private Uri uri;

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener, DataSource baseDataSource) {
        this.context = context;
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        long length = -1;
        // Only http and https go to the base source, unlike ExoPlayer, which hands it every scheme
        // that has no dedicated source.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            httpSource = baseDataSource;
            length = httpSource.open(dataSpec);
        } else if ("asset".equals(scheme) || ("file".equals(scheme) && uri.getPath().startsWith("/android_asset/"))) {
            // Local streams always start at the beginning and open returns -1. This ignores
            // dataSpec.position and length, unlike ExoPlayer's asset and content sources, which
            // skip to the position and return the remaining length.
            localStream = context.getAssets().open(uri.getPath().replaceFirst("^/(android_asset/)?", ""));
        } else {
            localStream = context.getContentResolver().openInputStream(uri);
            if (localStream == null) throw new IOException("Cannot open " + uri);
        }
        if (listener != null) listener.onTransferStart(this, dataSpec);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = httpSource != null ? httpSource.read(buffer, offset, readLength)
                : localStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) listener.onBytesTransferred(this, read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        boolean opened = httpSource != null || localStream != null;
        try {
            if (httpSource != null) httpSource.close();
            if (localStream != null) localStream.close();
        } finally {
            httpSource = null;
            localStream = null;
            if (opened && listener != null) listener.onTransferEnd(this);
        }
    }
}
