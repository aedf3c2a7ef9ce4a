/*
 * Compresses a string body to gzip bytes and back, and signs text with HMAC-SHA256 written as
 * lowercase hex. The secret key is the HMAC of the package name keyed by itself, which a caller
 * can then pass to generateDigest. All text is taken as UTF-8.
 */
package com.dratevan.network.communication;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gzip of request and response bodies, and the HMAC digest of a body keyed by the app's package.
 */
public class NetworkUtility {

    public static String getPacakageName(Context context) {
        return context.getPackageName();
    }

    public static byte[] requestCompression(String body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(body.getBytes("UTF-8"));
        // Closing writes the gzip trailer; bytes read before the close would be an incomplete
        // stream.
        gzip.close();
        return bytes.toByteArray();
    }

    public static String responseDecompression(byte[] compressed) throws IOException {
        // Input that is not gzip makes this throw an IOException.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = gzip.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        gzip.close();
        return bytes.toString("UTF-8");
    }

    public static String generateSecretKey(String packageName) throws Exception {
        return hmac(packageName, packageName);
    }

    public static String generateDigest(String body, String key) throws Exception {
        return hmac(body, key);
    }

    private static String hmac(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
            // Each of the 32 digest bytes becomes two hex digits, 64 characters in all; a byte of
            // -1 prints as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
