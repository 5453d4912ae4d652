package cn.renvarel.infoplatform.scut.common.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.util.StreamUtils;

/**
 * Plain HTTP calls to the app's backend. A failed request returns "" (never null).
 */
public class HttpClient {

	/**
	 * Posts keys and values as a UTF-8 form and returns the body as text.
	 */
	public String post(String[] keys, String[] values, String url) {
		StringBuilder form = new StringBuilder();
		try {
			for (int i = 0; i < keys.length; i++) {
				form.append(i > 0 ? "&" : "").append(URLEncoder.encode(keys[i], "UTF-8"))
						.append('=').append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
			}
		} catch (IOException e) {
			return "";
		}
		return request(url, form.toString(), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	public String get(String url) {
		return request(url, null, null);
	}

	/**
	 * Posts a JSON text as the request body.
	 */
	public static String postJson(String url, String json) {
		return request(url, json, "application/json; charset=UTF-8");
	}

	private static String request(String url, String body, String contentType) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			return new String(StreamUtils.readBytes(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
