/*
 * Logs an OkHttp exchange at a configurable Level. Lines for one call are collected in a local
 * list and written to Android Log in one static synchronized batch, so lines from concurrent calls
 * do not interleave. At BODY level the response is read up to a display limit. Longer bodies are
 * streamed in full into a DiskLruCache entry keyed by the request URL. The response is then
 * rebuilt over the in-memory buffer or the cached entry, so later code still receives the whole
 * body. Each call gets a sequence number that tags its request and response lines.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import android.util.Log;

import com.jalrarix.sdk.net.util.HexDump;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * Logs request and response lines and their respective headers and bodies (if present).
 * Response bodies longer than the display limit are written in full to the HTTP_LOGGING directory.
 */
public final class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "HttpLogging";

    /**
     * The levels are cumulative: HEADERS also produces the BASIC lines, and BODY also produces the
     * HEADERS lines.
     */
    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    public HttpLoggingInterceptor(String httpCachePath) {
        // The directory is created under the given path if it is missing. The result of mkdirs is
        // not checked.
        HTTP_LOGGING_DIR = new File(httpCachePath, "HTTP_LOGGING");
        if (!HTTP_LOGGING_DIR.exists()) {
            HTTP_LOGGING_DIR.mkdirs();
        }
        // One value per entry with a 50 MiB size cap. Entries are keyed by Cache.key of the URL,
        // so a later body for the same URL replaces the earlier one.
        this.diskLruCache = DiskLruCache.create(FileSystem.SYSTEM, HTTP_LOGGING_DIR, 20170508, 1, 50 * 1024 * 1024);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public final File HTTP_LOGGING_DIR;
    /**
     * The per-call sequence number starts at 10000. It is printed with %5d, so it fills exactly
     * five columns until it reaches 100000.
     */
    private Integer count = 10000;

    private final DiskLruCache diskLruCache;

    /**
     * volatile, so a setLevel from another thread is seen by later calls. intercept copies it into
     * a local, so one call uses a single level from start to end.
     */
    private volatile Level level = Level.NONE;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Flat triples of (log level, tag, message), consumed three at a time by the static
        // println(ArrayList).
        ArrayList logs = new ArrayList();
        int count;
        synchronized (this.count) {
            count = this.count;
            this.count++;
        }
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            // At NONE nothing is logged, though the sequence number above has already been used
            // up.
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // When there is no connection, as in an application interceptor, the protocol is shown as
        // HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + " " + requestPath(request.url()) + " " + protocol(protocol);
        if (!logHeaders && hasRequestBody) {
            // At BASIC level only the body size is appended. It reads -1 when the length is
            // unknown.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }

        println(logs, Log.INFO, TAG, String.format("%5d %17s %s,thread id %d", count, "Sending request", request.url(), Thread.currentThread().getId()));

        println(logs, Log.INFO, TAG, requestStartMessage);

        if (logHeaders) {
            printlnHeaders(logs, request.headers());

            String requestEndMessage = "<-- END " + request.method();
            if (logBody && hasRequestBody) {
                Buffer buffer = new Buffer();
                // The body is serialized into a separate buffer just for logging, and proceed
                // below still sends the original requestBody.
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    charset = mediaType.charset(UTF8);
                }

                println(logs, Log.DEBUG, TAG, "");
                println(logs, Log.DEBUG, TAG, buffer.readString(charset));

                requestEndMessage += " (" + requestBody.contentLength() + "-byte body)";
            }
            println(logs, Log.INFO, TAG, requestEndMessage);
        }

        // The measured time covers proceed, which includes the interceptors after this one and the
        // network.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        String responseStartMessage = String.format("%5d %17s %s in %s ms,thread id %d", count, "Received response", response.request().url(), tookMs, Thread.currentThread().getId());

        println(logs, Log.INFO, TAG, responseStartMessage);

        println(logs, Log.DEBUG, TAG, "--> "
                + protocol(response.protocol())
                + ' ' + response.code()
                + ' ' + response.message()
                + " (" + tookMs + "ms"
                + (!logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "")
                + ')');

        if (logHeaders) {
            printlnHeaders(logs, response.headers());

            String responseEndMessage = "<-- END HTTP";
            if (logBody) {
                BufferedSource source = responseBody.source();
                BufferedSource bufferedSource;
                Buffer bufferedResponse = new Buffer();
                bufferedSource = bufferedResponse;
                MediaType mediaType = responseBody.contentType();

                // Text bodies are shown up to 1 MiB. Other bodies are shown as a hex dump of about
                // 16 bytes plus one read chunk.
                long maxRawDisplayLength = isTextContentType(mediaType) ? 1 * 1024 * 1024 : 16;//指定能够截断响应信息的长度

                long bytesRead = 0;
                //read content to bufferedResponse up to the display limit
                int maxLen = 2 * 1024;
                long read;
                // The loop reads in 2 KiB chunks and checks the limit only after each read. So
                // when it stops early, the buffer can hold up to one chunk past the limit. For a
                // 16-byte limit, it reads 2048 bytes, reads another chunk, and then exits with
                // read not equal to -1.
                while ((read = source.read(bufferedResponse, maxLen)) != -1 && bytesRead < maxRawDisplayLength) {
                    bytesRead += read;
                }
                String cacheKey = Cache.key(request.url());
                Source rawSource;
                // read not equal to -1 means the loop stopped at the display limit, not at the end
                // of the stream.
                if (read != -1) {
                    //content exceeds the display limit, write the full body to the cache dir
                    DiskLruCache.Editor editor = null;
                    try {
                        editor = diskLruCache.edit(cacheKey);
                        // edit returns null while the same key is already being edited. In that
                        // case the rest of the body is read into memory instead.
                        if (editor == null) {
                            // Another request is writing this entry; keep the whole body in memory.
                            source.readAll(bufferedResponse);
                            source.close();
                            bytesRead = bufferedResponse.size();
                        } else {
                            BufferedSink bufferedSink = Okio.buffer(editor.newSink(0));
                            // The buffered prefix is written first and then the rest of the
                            // source, so the entry holds the full body in order. bytesRead becomes
                            // its total length.
                            bytesRead = bufferedResponse.readAll(bufferedSink);
                            bytesRead += source.readAll(bufferedSink);
                            editor.commit();
                            bufferedSink.close();
                            source.close();
                            // From here the body passed on to later code is read from the
                            // committed cache entry rather than from memory.
                            bufferedSource = Okio.buffer(diskLruCache.get(cacheKey).getSource(0));
                        }
                    } finally {
                        if (editor != null) {
                            // Discards a partly written entry if any step above threw before
                            // commit.
                            editor.abortUnlessCommitted();
                        }
                    }
                    // The display copy is read separately, from a clone of the buffer or from a
                    // second snapshot of the entry. This way, showing it does not consume the body
                    // handed downstream.
                    rawSource = editor == null ? bufferedResponse.clone() : diskLruCache.get(cacheKey).getSource(0);
                } else {
                    source.close();
                    rawSource = bufferedResponse.clone();
                }
                String encoding = response.header("Content-Encoding");
                // Gzip is decoded only when the whole body was read into memory. A truncated or
                // cached body is shown as its raw bytes.
                if (encoding != null && encoding.equals("gzip") && read == -1) {
                    //读取完整内容进行gzip解码
                    rawSource = new GzipSource(rawSource);
                }
                Buffer rawBuffer = new Buffer();
                long progress = 0;
                // Stops at about the display limit plus one chunk, in the same way as the first
                // read loop.
                while ((read = rawSource.read(rawBuffer, maxLen)) != -1 && progress < maxRawDisplayLength) {
                    progress += read;
                }
                rawSource.close();

                //log content
                if (isTextContentType(mediaType)) {
                    Charset charset = UTF8;
                    // charset(UTF8) falls back to UTF-8 when the media type has no charset
                    // parameter.
                    charset = mediaType != null ? mediaType.charset(UTF8) : charset;

                    println(logs, Log.DEBUG, TAG, new String(rawBuffer.readString(charset)));
                } else {
                    String rawDisplay = HexDump.dumpHexString(rawBuffer.readByteArray());

                    println(logs, Log.DEBUG, TAG, rawDisplay);
                }
                // Points to the entry under HTTP_LOGGING_DIR, named by the same cache key, where
                // the full body was stored.
                if (read != -1 && cacheKey != null) {
                    println(logs, Log.DEBUG, TAG, "RawDisplay truncated at " + maxRawDisplayLength + " characters."
                            + "Full response can be viewed in the file:" + new File(HTTP_LOGGING_DIR, cacheKey).getPath());
                }
                responseEndMessage += " (" + bytesRead + "-byte body)";
                // Replaces the consumed original body with one over bufferedSource, keeping the
                // original Content-Type and declared length.
                ResponseBody responseBodyForNextInterceptor = new RealResponseBody(response.header("Content-Type"), response.body().contentLength(), bufferedSource);
                response = response.newBuilder().body(responseBodyForNextInterceptor).build();
            }
            println(logs, Log.INFO, TAG, responseEndMessage);

        }
        // Writes all of this call's lines in one go under the class lock.
        println(logs);
        return response;
    }

    private void printlnHeaders(ArrayList logs, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            println(logs, Log.DEBUG, TAG, headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Determine if content type is textual; null is not.
     */
    private boolean isTextContentType(MediaType mediaType) {
        if (mediaType == null) return false;

        // Text when the type is text, when the subtype contains script, json or xml, or when any
        // charset parameter is present. For example, application/vnd.api+json is text, while
        // image/png is hex dumped.
        return (mediaType.type().equals("text")
                || mediaType.subtype().matches(".*(script|json|xml).*")) || mediaType.charset() != null;
    }

    private static String protocol(Protocol protocol) {
        // Every protocol other than HTTP/1.0, including HTTP/2, is printed as HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    private static String requestPath(HttpUrl url) {
        String encodedPath = url.encodedPath();
        String encodedQuery = url.encodedQuery();
        // For example, path /a/b with query x=1 gives "/a/b?x=1". With no query, only the path is
        // returned.
        return encodedQuery != null ? (encodedPath + '?' + encodedQuery) : encodedPath;
    }

    void println(ArrayList logs, int level, String tag, String msg) {
        logs.add(level);
        logs.add(tag);
        logs.add(msg);
    }

    static synchronized void println(ArrayList logs) {
        for (int i = 0; i < logs.size(); i += 3) {
            // Log.DEBUG goes to Log.d and Log.INFO to Log.i. Any other level goes to Log.v.
            int level = (int) logs.get(i);
            String tag = (String) logs.get(i + 1);
            String msg = (String) logs.get(i + 2);
            switch (level) {
                case Log.DEBUG: {
                    Log.d(tag, msg);
                    break;
                }
                case Log.INFO: {
                    Log.i(tag, msg);
                    break;
                }
                default: {
                    Log.v(tag, msg);
                    break;
                }
            }
        }
    }
}
