/*
 * Sends an HTTP request (GET by default) with 10-second connect and read timeouts and returns the
 * body decoded as GBK. A status other than 200 returns the marker "rs", which the callers check
 * for; I/O failures propagate as IOException.
 */
package zennefen.weirdor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络返回数据的一些封装方法
 */
public class NetString {

	public static String getString(String url) throws IOException {
		URL urls = new URL(url);

		HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
		/**
		 * 当连接没有响应的时间
		 */
		conn.setConnectTimeout(10000);
		/**
		 * 读取数据超时的时间
		 */
		conn.setReadTimeout(10000);
		/**
		 * 默认情况下是GET请求
		 */
		String html = "rs";
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole body is buffered in memory, read in 100 KB chunks.
			byte[] buffer = new byte[1024 * 100];
			int len = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding happens only after the full read, so a two-byte GBK character split across
			// chunk boundaries is still decoded intact.
			html = new String(out.toByteArray(), "gbk");
			out.close();
			in.close();
		}
		return html;
	}
}
