/*
 * Text helpers for requests: UTF-8 text to and from Base64 without line breaks, and lowercase hex
 * MD5 digests. The signing methods turn a JSONObject into key=value pairs joined by & and hash the
 * result, either in the object's own key order or sorted by key. Both signing methods share sign
 * and md5Hex.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 请求用的文本编码与签名：文本与 Base64 互转，JSON 参数的签名（键=值 以 & 连接后取 MD5），文本摘要。
 */
public final class Convert {

    private Convert() {
    }

    /**
     * NO_WRAP keeps the output on one line, and decode uses the same flag, so the two round-trip.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String aEn1(String text) throws Exception {
        return encode(text);
    }

    public static String aDe1(String text) throws Exception {
        return decode(text);
    }

    /**
     * 按参数的原有顺序签名。
     */
    public static String convert(JSONObject params) {
        // The order is whatever JSONObject.keys yields, so this signature depends on how the
        // object stores its keys.
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return sign(params, keys);
    }

    /**
     * 按参数名排序后签名，与参数的放入顺序无关。
     */
    public static String convertSorted(JSONObject params) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Natural String order, so for example {"b":2,"a":"x"} signs the text a=x&b=2 whatever the
        // insertion order was.
        Collections.sort(keys);
        return sign(params, keys);
    }

    public static String convertText(String text) {
        return md5Hex(text);
    }

    private static String sign(JSONObject params, List<String> keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are written in their string form from opt; a JSON null is written as null.
            sb.append(key).append('=').append(params.opt(key));
        }
        // An empty object signs the empty string.
        return md5Hex(sb.toString());
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits, and substring drops the first one,
                // which keeps the leading zero: byte 0x0A gives 10a and then 0a, so the result is
                // always 32 lowercase characters.
                hex.append(Integer.toHexString(0x100 | (b & 0xFF)).substring(1));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this is reached only if that
            // guarantee fails.
            throw new IllegalStateException(e);
        }
    }
}
