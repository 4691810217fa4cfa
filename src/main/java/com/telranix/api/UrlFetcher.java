package com.telranix.api;

import com.telranix.AppContext;
import com.telranix.AppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP GET of the API pages, plus the helpers HttpPoster and AsyncRequest share.
 */
public class UrlFetcher {
	/**
	 * In milliseconds, used for both the connect and the read timeout: 15 seconds each.
	 */
	static final int TIMEOUT = 15000;

	/**
	 * With the system property movieapp.server set (a base like http://127.0.0.1:43123), swaps
	 * the URL's scheme://host[:port] for it, keeping path and query; unset, the URL is kept.
	 */
	public static String toServer(String url) {
		String server = System.getProperty("movieapp.server");
		if (server == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return path < 0 ? server : server + url.substring(path);
	}

	/**
	 * GETs the url with params as its query string and returns the body text.
	 */
	public static String get(String url, Map<String, Object> params) throws AppException {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, Object> p : params.entrySet()) {
				// The first pair opens with '?' and later ones with '&', so url must not already
				// carry a query.
				query.append(query.length() == 0 ? "?" : "&").append(pair(p.getKey(), p.getValue()));
			}
			return read(open(url + query, "GET"));
		} catch (IOException e) {
			throw AppException.from(e);
		}
	}

	/**
	 * The server sends plain UTF-8 JSON, so the text is the JSON itself; "" when there is none.
	 * IOException stands for a body that can't be read: callers then fall back to their cache.
	 */
	public static String decode(AppContext ac, String text) throws IOException {
		// Whitespace-only text also counts as none; any other text is returned untrimmed.
		return text == null || text.trim().length() == 0 ? "" : text;
	}

	static String pair(String name, Object value) throws UnsupportedEncodingException {
		// Both parts are UTF-8 form-encoded, so spaces become '+'; a null value is sent as the
		// text null.
		return URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method);
		return conn;
	}

	static String read(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Stops when read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on failure, so the stream and the connection are released even
			// when reading throws.
			in.close();
			conn.disconnect();
		}
	}
}
