// Replacement for saschpe's ExoPlayer ICY extension (IcyHttpDataSource): an http DataSource that asks the server
// for SHOUTcast/Icecast in-stream metadata ("Icy-MetaData: 1"), removes the metadata blocks that come every
// "icy-metaint" audio bytes from what it returns, and reports each block's StreamTitle/StreamUrl to a listener
// (on the thread that reads).
package saschpe.exoplayer2.ext.icy;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IcyHttpDataSource implements DataSource {

    public interface IcyMetadataListener {
        void onIcyMetaData(IcyMetadata icyMetadata);
    }

    public static final class IcyMetadata {
        private final String streamTitle;
        private final String streamUrl;

        IcyMetadata(String streamTitle, String streamUrl) {
            this.streamTitle = streamTitle;
            this.streamUrl = streamUrl;
        }

        public String getStreamTitle() {
            return streamTitle;
        }

        public String getStreamUrl() {
            return streamUrl;
        }
    }

    private static final int TIMEOUT_MS = 8000;
    private static final Pattern FIELD = Pattern.compile("(\\w+)='(.*?)';", Pattern.DOTALL);

    private final String userAgent;
    private final IcyMetadataListener listener;
    private HttpURLConnection connection;
    private InputStream stream;
    private Uri uri;
    private int metaInt;
    private int bytesUntilMetadata;

    IcyHttpDataSource(String userAgent, IcyMetadataListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        // No Range header is sent and the length is never returned, so dataSpec.position and
        // length are ignored. The library, like ExoPlayer's http sources, requests that range and
        // returns the length when the server gives one.
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Icy-MetaData", "1");
        int code = connection.getResponseCode();
        // A non-2xx answer throws a plain IOException here, where ExoPlayer's http sources throw
        // InvalidResponseCodeException carrying the code and headers.
        if (code < 200 || code > 299) {
            close();
            throw new IOException("Response code " + code + " for " + uri);
        }
        metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
        bytesUntilMetadata = metaInt;
        stream = connection.getInputStream();
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (metaInt > 0 && bytesUntilMetadata == 0) {
            if (!readMetadata()) return -1;
            bytesUntilMetadata = metaInt;
        }
        int read = stream.read(buffer, offset, metaInt > 0 ? Math.min(readLength, bytesUntilMetadata) : readLength);
        if (read > 0 && metaInt > 0) bytesUntilMetadata -= read;
        return read;
    }

    /** Reads one metadata block (a length byte, times 16 bytes of text); false at the end of the stream. */
    private boolean readMetadata() throws IOException {
        int lengthByte = stream.read();
        if (lengthByte == -1) return false;
        byte[] block = new byte[lengthByte * 16];
        for (int done = 0; done < block.length; ) {
            int read = stream.read(block, done, block.length - done);
            if (read == -1) throw new EOFException("Stream ended inside ICY metadata");
            done += read;
        }
        if (block.length > 0 && listener != null) {
            String text = new String(block, Charset.forName("UTF-8"));
            String title = null;
            String url = null;
            Matcher matcher = FIELD.matcher(text);
            while (matcher.find()) {
                if ("StreamTitle".equals(matcher.group(1))) title = matcher.group(2);
                else if ("StreamUrl".equals(matcher.group(1))) url = matcher.group(2);
            }
            listener.onIcyMetaData(new IcyMetadata(title, url));
        }
        return true;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) stream.close();
        } finally {
            stream = null;
            if (connection != null) connection.disconnect();
            connection = null;
        }
    }
}
