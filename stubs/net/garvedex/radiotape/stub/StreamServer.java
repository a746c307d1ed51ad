/*
 * Local radio station server: stands in for the stations' stream servers, which can't be had here. It is an
 * HTTP server on localhost (default port 8765; 0 picks a free one) that answers every path ("/rock",
 * "/rock-med", ...) with an endless MPEG audio stream (silent MP3 frames, sent at the stream's bitrate).
 * The quality postfixes the app appends to a stream url (-low, -med, -hi) choose the bitrate (64, 128,
 * 192 kbit/s). A client that sends "Icy-MetaData: 1" gets an "icy-metaint" header and, every METAINT audio
 * bytes, an ICY metadata block: StreamTitle='<path without the slash> - track N';StreamUrl='<request url>';
 * when the title changed, empty otherwise. N goes up every titlePeriodMs. requestedPaths() lists the paths
 * asked for.
 *
 * Run: java net.garvedex.radiotape.stub.StreamServer [port] [titlePeriodMs]
 */
package net.garvedex.radiotape.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StreamServer {

    public static final int DEFAULT_PORT = 8765;
    public static final int METAINT = 8000;
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private int port;
    private final long titlePeriodMs;
    private final List<String> requestedPaths = new ArrayList<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final long startedAt = System.currentTimeMillis();
    private ServerSocket serverSocket;

    public StreamServer() {
        this(DEFAULT_PORT, 10000);
    }

    public StreamServer(int port, long titlePeriodMs) {
        this.port = port;
        this.titlePeriodMs = titlePeriodMs;
    }

    public static void main(String[] args) throws Exception {
        StreamServer server = new StreamServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Long.parseLong(args[1]) : 10000);
        server.start();
        System.out.println("StreamServer on http://localhost:" + server.port + "/<name>");
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("localhost"), port));
        port = serverSocket.getLocalPort();
        final ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    final Socket socket = listening.accept();
                    clients.add(socket);
                    Thread client = new Thread(() -> serve(socket), "StreamServer:client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "StreamServer:accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : clients) close(socket);
    }

    /** The port it listens on (the one it was given, or the free one picked for 0). */
    public int getPort() {
        return port;
    }

    /** The paths of all requests so far, in order, e.g. "/rock", "/rock-hi". */
    public List<String> requestedPaths() {
        synchronized (requestedPaths) {
            return new ArrayList<>(requestedPaths);
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            boolean icyMetadata = false;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase(Locale.US).replace(" ", "").equals("icy-metadata:1")) icyMetadata = true;
            }
            OutputStream out = socket.getOutputStream();
            if (requestLine.length < 2 || !requestLine[1].startsWith("/")) {
                out.write("HTTP/1.0 400 Bad Request\r\n\r\n".getBytes(LATIN1));
                return;
            }
            String path = requestLine[1];
            synchronized (requestedPaths) {
                requestedPaths.add(path);
            }
            stream(out, path, icyMetadata);
        } catch (IOException e) {
            // the client went away
        } finally {
            close(socket);
        }
    }

    private void stream(OutputStream out, String path, boolean icyMetadata) throws IOException {
        String name = path.substring(1);
        int kbps = name.endsWith("-low") ? 64 : name.endsWith("-hi") ? 192 : 128;
        int bitrateIndex = kbps == 64 ? 5 : kbps == 192 ? 11 : 9;
        // One MPEG-1 layer III frame, 44.1 kHz, mono, no padding: a 4-byte header and silent (zero) data.
        byte[] frame = new byte[144 * kbps * 1000 / 44100];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (bitrateIndex << 4);
        frame[3] = (byte) 0xC0;

        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: " + name + "\r\nicy-br: " + kbps + "\r\n"
                + (icyMetadata ? "icy-metaint: " + METAINT + "\r\n" : "") + "Connection: close\r\n\r\n").getBytes(LATIN1));
        long begin = System.currentTimeMillis();
        long sent = 0;
        int untilMetadata = METAINT;
        String lastTitle = null;
        while (true) {
            for (int i = 0; i < frame.length; ) {
                int n = icyMetadata ? Math.min(frame.length - i, untilMetadata) : frame.length - i;
                out.write(frame, i, n);
                i += n;
                untilMetadata -= n;
                if (icyMetadata && untilMetadata == 0) {
                    String title = name + " - track " + (1 + (System.currentTimeMillis() - startedAt) / titlePeriodMs);
                    out.write(metadataBlock(title.equals(lastTitle) ? null
                            : "StreamTitle='" + title + "';StreamUrl='http://localhost:" + port + path + "';"));
                    lastTitle = title;
                    untilMetadata = METAINT;
                }
            }
            out.flush();
            sent += frame.length;
            // Paced at the bitrate, one second ahead, as a station's server keeps a client's buffer filled.
            long sleepMs = sent * 8 / kbps - (System.currentTimeMillis() - begin) - 1000;
            if (sleepMs > 0) {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** A length byte (text length / 16, rounded up) and the text padded with zeros; one zero byte for no text. */
    private static byte[] metadataBlock(String text) {
        if (text == null) return new byte[1];
        byte[] bytes = text.getBytes(UTF8);
        int blocks = (bytes.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(bytes, 0, block, 1, bytes.length);
        return block;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) throw new IOException("Connection closed in the request");
            if (b != '\r') line.write(b);
        }
        return new String(line.toByteArray(), LATIN1);
    }

    private void close(Socket socket) {
        clients.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
