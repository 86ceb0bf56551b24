package com.galterex.common.testsupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a page of the running web app (WebAppServer) and returns its status and body. Headers
 * are given as name, value pairs.
 */
public final class Page {

	/** The session cookie the last response set, for a "Cookie" header. */
	public static String cookie;

	private Page() {
	}

	public static String get(String path, String... headers) throws Exception {
		return call(path, null, headers);
	}

	public static String post(String path, String form, String... headers) throws Exception {
		return call(path, form, headers);
	}

	private static String call(String path, String form, String[] headers) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(WebAppServer.start() + path).openConnection();
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		if (connection.getHeaderField("Set-Cookie") != null) {
			cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
		}
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		return connection.getResponseCode() + " " + body.toString("UTF-8");
	}
}
