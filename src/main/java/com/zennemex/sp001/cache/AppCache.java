package com.zennemex.sp001.cache;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the SMS codes and send markers for the process, keyed by phone text.
 */
public class AppCache {
	private static Map<String, String> smsCodeMap = new HashMap<String, String>();
	// phone -> {marker, elapsedRealtime when it was put}
	private static Map<String, long[]> smsSendMap = new HashMap<String, long[]>();

	public static synchronized String getSmsCode(String phone) {
		return smsCodeMap.get(phone);
	}

	/**
	 * A code stays until the next one for the same phone replaces it.
	 */
	public static synchronized void putSmsCode(String phone, String code) {
		smsCodeMap.put(phone, code);
	}

	/**
	 * The marker put for phone within the last 60 seconds, or null.
	 */
	public static synchronized Integer getSmsSend(String phone) {
		long[] send = smsSendMap.get(phone);
		if(send == null || SystemClock.elapsedRealtime() - send[1] >= 60 * 1000) {
			return null;
		}
		return (int) send[0];
	}

	public static synchronized void putSmsSend(String phone, int value) {
		smsSendMap.put(phone, new long[] {value, SystemClock.elapsedRealtime()});
	}

	public static synchronized void removeSmsSend(String phone) {
		smsSendMap.remove(phone);
	}
}
