// Stand-in for lidroid xUtils 2's RequestParams: request headers and file body parts, written by
// HttpUtils as a multipart/form-data body.
package com.lidroid.xutils.http;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only headers and file body parts; xUtils 2's RequestParams also takes string body and
 * query parameters.
 */
public class RequestParams {
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();

	public void addBodyParameter(String name, File file, String mimeType) {
		files.add(new Object[] { name, file, mimeType });
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	/** Sets the headers on the connection and, when there are body parts, writes them as multipart/form-data. */
	public void writeTo(HttpURLConnection conn) throws IOException {
		for (String[] header : headers) {
			conn.addRequestProperty(header[0], header[1]);
		}
		if (files.isEmpty()) {
			return;
		}
		String boundary = "----xutils" + System.nanoTime();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Object[] part : files) {
			File file = (File) part[1];
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: " + part[2] + "\r\n\r\n").getBytes("UTF-8"));
			copy(file, out);
			out.writeBytes("\r\n");
		}
		out.writeBytes("--" + boundary + "--\r\n");
		out.close();
	}

	private static void copy(File file, OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			com.baidu.android.pushservice.a.b.c.copyStream(in, out);
		} finally {
			in.close();
		}
	}
}
