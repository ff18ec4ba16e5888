/*
 * Produces an uppercase MD5 token that changes every second because it embeds the current time.
 */
package com.talmevel.dynamicicon.kblm.util;

import com.talmevel.dynamicicon.util.DigestUtils;

/**
 * MD5加密工具类
 */
public class MD5Utils {

    /**
     * 获取 token 算法：MD5("app_id=...&resTime=" + 秒级时间戳 + "&key=...") 转大写
     * @return
     */
    public static String getMD5OfToken() {
        Long resTime = System.currentTimeMillis();
        // Integer division drops milliseconds, e.g. 12999 ms becomes 12 s.
        resTime=resTime/1000;
        String token = "app_id=YOUR_APP_ID&resTime="+resTime+"&key=YOUR_API_KEY";

        //进行MD5加密之后得到token
        return DigestUtils.md5(token.toString()).toUpperCase();
    }
}
