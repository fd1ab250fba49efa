package com.zennemex.sp001.http;

import com.zennemex.sp001.cache.AppCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

public class HttpClient {

	/**
	 * Makes a 6-digit code for phone, keeps it in AppCache and asks the SMS gateway (system property
	 * sms.url) to text it. Returns the gateway's JSON reply, or the error's text when it can't be
	 * reached.
	 */
	public String sendCode(String phone) {
		String code = String.format("%06d", new SecureRandom().nextInt(1000000));
		AppCache.putSmsCode(phone, code);
		try {
			String form = "mobile=" + URLEncoder.encode(phone, "UTF-8")
					+ "&content=" + URLEncoder.encode("您的验证码是" + code, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(
					System.getProperty("sms.url", "http://localhost:8080/sms")).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for(int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return e.toString();
		}
	}
}
