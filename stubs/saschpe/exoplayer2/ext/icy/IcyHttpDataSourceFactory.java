// Replacement for saschpe's ExoPlayer ICY extension (IcyHttpDataSourceFactory): makes IcyHttpDataSources with
// the user agent and metadata listener set on its Builder.
package saschpe.exoplayer2.ext.icy;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stores a user agent and an optional metadata listener from its Builder, and hands both to each
 * new IcyHttpDataSource it creates.
 */
public final class IcyHttpDataSourceFactory implements DataSource.Factory {

    public static final class Builder {
        private final String userAgent;
        private IcyHttpDataSource.IcyMetadataListener icyMetadataListener;

        public Builder(String userAgent) {
            this.userAgent = userAgent;
        }

        public Builder setIcyMetadataChangeListener(IcyHttpDataSource.IcyMetadataListener listener) {
            this.icyMetadataListener = listener;
            return this;
        }

        public IcyHttpDataSourceFactory build() {
            return new IcyHttpDataSourceFactory(userAgent, icyMetadataListener);
        }
    }

    private final String userAgent;
    private final IcyHttpDataSource.IcyMetadataListener icyMetadataListener;

    private IcyHttpDataSourceFactory(String userAgent, IcyHttpDataSource.IcyMetadataListener icyMetadataListener) {
        this.userAgent = userAgent;
        this.icyMetadataListener = icyMetadataListener;
    }

    @Override
    public IcyHttpDataSource createDataSource() {
        return new IcyHttpDataSource(userAgent, icyMetadataListener);
    }
}
