/*
 * Sends one form POST and reads the whole reply as UTF-8, blocking the calling thread for up to
 * each timeout; SendCallSuccService calls it from its own thread.
 */
package com.lanrinex.nanobox.utils;

import com.lanrinex.nanobox.log.NaNoLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NaNoHttpUtils {

	/**
	 * Milliseconds, used separately for connecting and for each read, so one call can wait longer
	 * than 10 s.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Posts the params form-encoded in UTF-8 (a null value is sent empty) and returns the body.
	 * Returns null when the request fails or the server does not answer 200.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs follow the map's iteration order; for a "b" of null and an "a" of "x y" the
			// body could be "b=&a=x+y".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append("&");
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200, including other 2xx codes, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				NaNoLog.e("http post " + url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Reads in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			// Decoding only once all bytes are in keeps a multi-byte character that spans two
			// chunks intact.
			return result.toString("UTF-8");
		} catch (Exception e) {
			NaNoLog.e("http post " + url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, including the early null returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
