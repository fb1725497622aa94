// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served): a local HTTP proxy on 127.0.0.1
// that serves a url from its cache file, or fetches it, passing the bytes on while writing the cache
// file and telling the url's listeners how much is cached.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File cacheDirectory;
    private final FileNameGenerator fileNameGenerator;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final ExecutorService clients = Executors.newCachedThreadPool();
    private final ServerSocket serverSocket;

    /**
     * The cache folder's size is not limited here; AndroidVideoCache by default removes the least
     * recently used files once the cache passes 512 MB.
     */
    private HttpProxyCacheServer(File cacheDirectory, FileNameGenerator fileNameGenerator) {
        this.cacheDirectory = cacheDirectory;
        this.fileNameGenerator = fileNameGenerator;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Proxy cache server can't start", e);
        }
        Thread acceptor = new Thread(this::acceptClients, "ProxyCacheServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /**
     * The url to play: the cache file's uri when the url is cached and that is allowed, else the
     * proxy's url for it.
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            return Uri.fromFile(cacheFile(url)).toString();
        }
        try {
            // Always hands back the proxy's url; AndroidVideoCache first pings its proxy and gives
            // the original url when the proxy does not answer.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, u -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> urlListeners = listeners.get(url);
        if (urlListeners != null) {
            urlListeners.remove(listener);
        }
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
        clients.shutdownNow();
    }

    private File cacheFile(String url) {
        return new File(cacheDirectory, fileNameGenerator.generate(url));
    }

    private void acceptClients() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                clients.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null || requestLine.split(" ").length < 2) {
                return;
            }
            long offset = 0;
            for (String header = reader.readLine(); header != null && !header.isEmpty(); header = reader.readLine()) {
                Matcher range = RANGE.matcher(header);
                if (header.toLowerCase().startsWith("range:") && range.find()) {
                    offset = Long.parseLong(range.group(1));
                }
            }
            String url = URLDecoder.decode(requestLine.split(" ")[1].substring(1), "UTF-8");
            OutputStream out = client.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                serveFile(file, offset, out);
            } else {
                // Each request downloads the url by itself from byte zero into a partial file
                // named by its thread, so two players of one url fetch it twice; AndroidVideoCache
                // shares one download of a url among all its clients.
                fetch(url, file, offset, out);
            }
        } catch (IOException ignored) {
            // The player closed the connection.
        }
    }

    private static void writeHead(OutputStream out, long offset, long length, String contentType) throws IOException {
        StringBuilder head = new StringBuilder(offset > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length - offset).append("\r\n");
            if (offset > 0) {
                head.append("Content-Range: bytes ").append(offset).append('-').append(length - 1).append('/').append(length).append("\r\n");
            }
        }
        head.append("Content-Type: ").append(contentType == null ? "application/octet-stream" : contentType).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void serveFile(File file, long offset, OutputStream out) throws IOException {
        writeHead(out, offset, file.length(), null);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Fetches the whole url into the cache file, passing on the bytes from offset. */
    private void fetch(String url, File file, long offset, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File partial = new File(file.getPath() + "." + Thread.currentThread().getId() + ".download");
        file.getParentFile().mkdirs();
        boolean clientOpen = true;
        try (InputStream in = connection.getInputStream(); OutputStream cache = new FileOutputStream(partial)) {
            long length = connection.getContentLengthLong();
            writeHead(out, offset, length, connection.getContentType());
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                cache.write(buffer, 0, read);
                if (clientOpen && done + read > offset) {
                    int skip = (int) Math.max(0, offset - done);
                    try {
                        out.write(buffer, skip, read - skip);
                    } catch (IOException closed) {
                        // The player stopped reading; the cache file is still completed.
                        clientOpen = false;
                    }
                }
                done += read;
                int percent = length > 0 ? (int) (done * 100 / length) : 0;
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    notifyListeners(partial, url, percent);
                }
            }
        } catch (IOException e) {
            partial.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (file.exists() || !partial.renameTo(file)) {
            partial.delete();
        }
        notifyListeners(file, url, 100);
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> urlListeners = listeners.get(url);
        if (urlListeners != null) {
            for (CacheListener listener : urlListeners) {
                listener.onCacheAvailable(file, url, percent);
            }
        }
    }

    public static final class Builder {
        private File cacheDirectory;
        /**
         * Names a cache file by the hex of the url's String.hashCode, so two urls with equal
         * hashes share one file; AndroidVideoCache's default generator uses the url's MD5 instead.
         */
        private FileNameGenerator fileNameGenerator = url -> Integer.toHexString(url.hashCode());

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheDirectory = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDirectory, fileNameGenerator);
        }
    }
}
