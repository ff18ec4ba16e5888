/*
 * Builds a request token by MD5-hashing the app id, the current Unix time in seconds and the key,
 * then upper-casing it, so the token changes each second.
 */
package com.talmevel.dynamicicon.util;

public class MD5Utils {
	// 用MD5加密 app_id、resTime(当前时间戳)与key拼接成的字符串，结果转为大写
	public static String getMD5OfToken() {
		long ts = System.currentTimeMillis() / 1000;// 单位 s
		StringBuilder sb = new StringBuilder();
		sb.append("app_id=YOUR_APP_ID").append("&resTime=").append(ts).append("&key=YOUR_APP_KEY");
		return DigestUtils.md5(sb.toString()).toUpperCase();
	}
}
