/*
 * Sends an analytics session as a JSON POST to every configured host. The static block disables
 * keep-alive on old Android versions and makes sure at least one host exists before any post. post
 * lazily builds one TLS socket factory shared by all HTTPS requests, serializes the session once,
 * picks a URL per host and hands a fresh body stream to httpPost. httpPost writes the body, reads
 * either the normal or the error response and passes it to readStream for a JSON check. httpPost
 * catches its own exceptions, so a failed request does not stop the loop over the remaining hosts.
 */
package com.jalrarix.analytics.net;

import android.os.Build;
import android.util.Log;

import com.jalrarix.analytics.AnalyticsConfig;
import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.analytics.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PostEvent {
	private static final String TAG = "PostEvent";
	private static final boolean DEBUG = false;
	/**
	 * Set on the first post; stays null if TLS setup fails, and post retries the setup on the next
	 * call.
	 */
	private static SSLSocketFactory sslSocketFactory;

	static {
		disableConnectionReuseIfNecessary();

		// Runs once at class load, so a host list emptied later is not refilled.
		if (AnalyticsConfig.getHosts() == null
				|| AnalyticsConfig.getHosts().isEmpty()) {
			AnalyticsConfig.addHost("collector.example");
		}
	}

	private static void initSSLSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers, trust managers and random source make the context use the
			// platform defaults.
			sslContext.init(null, null, null);
			sslSocketFactory = sslContext.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	public static void post(final Session session) {
		try {
			if (sslSocketFactory == null) {
				initSSLSocketFactory();
			}
			// Serialized once, with an indent of one space, and reused for every host.
			String jsonReq = session.toJSONObject().toString(1);

			for (String host : AnalyticsConfig.getHosts()) {
				URL url;

				// A host given with a scheme is used as the full URL. A bare host name gets https
				// on port 443 with the fixed collector path.
				// The setting "newhouse.api.server" (host:port, as UrlInterceptor reads it) sends
				// the sessions to that server on this machine instead.
				String server = System.getProperty("newhouse.api.server");
				// The property is read on each iteration and, when set, replaces every host, so
				// with three hosts the same server receives three posts.
				if (server != null && !server.isEmpty()) {
					url = new URL("http://" + server + AnalyticsConfig.URI);
				} else if (host.startsWith("http://") || host.startsWith("https://")) {
					url = new URL(host);
				} else {
					url = new URL("https", host, 443,
							"/data-web/rest/dataAcquisition/app");
				}

				// A new stream per host is needed because copying the body consumes it.
				InputStream in = IOUtils.toInputStream(jsonReq, "UTF-8");
				httpPost(url, in);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void httpPost(URL url, InputStream data) {
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) url.openConnection();
			if (url.getProtocol().equalsIgnoreCase("https")) {
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslSocketFactory);
			}
			urlConnection.setDoOutput(true);
			// Chunk length 0 selects the default chunk size, so the body length need not be known
			// in advance.
			urlConnection.setChunkedStreamingMode(0);
			urlConnection.addRequestProperty("Content-Type",
					"application/json;charset=UTF-8");
			urlConnection.setRequestProperty("Accept-Encoding",
					"gzip, deflate");
			urlConnection.addRequestProperty("Accept",
					"application/json;charset=UTF-8");
			urlConnection.setRequestProperty("User-Agent",
					AnalyticsConfig.USER_AGENT);

			urlConnection.setConnectTimeout(AnalyticsConfig.connTimeoutMs);
			urlConnection.setReadTimeout(AnalyticsConfig.readTimeoutMs);

			// Opening the output stream connects the request.
			OutputStream out = urlConnection.getOutputStream();
			IOUtils.copy(data, out);

			// The code is not used, but the call waits for the server's reply before the response
			// is read.
			urlConnection.getResponseCode();

			InputStream in;

			// getInputStream throws for an error status, in which case the error body is read
			// instead.
			try {
				in = new BufferedInputStream(
						urlConnection.getInputStream());
			} catch (IOException e) {
				in = new BufferedInputStream(
						urlConnection.getErrorStream());
			}

			readStream(in);

			in.close();
			out.close();

		} catch (Exception e) {
			Log.e(TAG, "PostError : " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
	}

	/**
	 * Reads the whole body as UTF-8; an IOException here reaches httpPost's catch. The "result"
	 * value itself is discarded, and on a parse failure the raw body is printed.
	 */
	private static void readStream(InputStream in) throws IOException {
		String result = IOUtils.toString(in, "UTF-8");

		try {
			JSONObject resultObject = new JSONObject(result);
			// Fails with a JSONException when the response has no "result" field
			resultObject.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(result);
		}
	}

	/**
	 * Compresses in memory and returns null on any failure. close must run before toByteArray so
	 * the gzip trailer is written into the buffer.
	 */
	static byte[] gzip(byte[] data) {
		byte[] b = null;
		GZIPOutputStream gzip = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(bos);
			gzip.write(data);
			gzip.flush();
			gzip.close();
			b = bos.toByteArray();
		} catch (Exception ex) {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (Exception e) {
				}
			}
		}
		return b;
	}

	/**
	 * Disable connection reuse on API levels below 8.
	 */
	private static void disableConnectionReuseIfNecessary() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			// This sets a process-wide property, so it affects every HttpURLConnection in the app.
			System.setProperty("http.keepAlive", "false");
		}
	}
}
