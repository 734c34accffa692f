/*
 * Builds one signature from a parameter map and a key, with no state kept between calls. Null
 * values are dropped, names are ordered by their natural String order, and the joined text is
 * hashed; a fixed map and key therefore always give the same 32-character result.
 */
package com.pingan.smt.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the parameters sorted by name as "k=v&k=v", then "&key=" and the
 * key, hashed with MD5 and written as upper-case hex.
 */
public class SignUtils {

    public static String sign(Map<String, Object> params, String key) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the names, so the caller's map order never changes the
        // text; a null name throws NullPointerException here.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            // A null value drops its name as well: {a=1, b=null} with key K signs the text
            // a=1&key=K.
            if (entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // With no non-null values the text is only "&key=" followed by the key.
        text.append("&key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits, and %02X keeps the leading
                // zero: 0x0A gives "0A", and a negative byte such as -1 gives "FF".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this only wraps the checked
            // exception for callers.
            throw new IllegalStateException(e);
        }
    }
}
