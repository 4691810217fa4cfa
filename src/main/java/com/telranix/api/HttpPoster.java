/*
 * Sends a form by POST and returns the response text, relying on UrlFetcher to encode pairs, open
 * the connection and read it; any IOException is rethrown as AppException.from(e).
 */
package com.telranix.api;

import com.telranix.AppException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Form POST (application/x-www-form-urlencoded, UTF-8) returning the body text.
 */
public class HttpPoster {

	public static String post(String url, List<NameValuePair> params) throws AppException {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair p : params) {
				// Only the first pair gets no leading &, so params a=1 and b="x y" give a=1&b=x+y.
				form.append(form.length() == 0 ? "" : "&").append(UrlFetcher.pair(p.getName(), p.getValue()));
			}
			HttpURLConnection conn = UrlFetcher.open(url, "POST");
			// getOutputStream refuses to open a request body unless doOutput was set first.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return UrlFetcher.read(conn);
		} catch (IOException e) {
			throw AppException.from(e);
		}
	}
}
