// Stand-in for the GZEncodeUtils class of the encode24 library (com.android.encode.encode24), not served by Maven Central:
// request bodies are gzip-compressed and Base64-encoded as text, responses decoded the same way back.
package com.android.encode.encode24;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZEncodeUtils {
    private GZEncodeUtils() {
    }

    /** Text -> gzip -> Base64 text. */
    public static String aEn3(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** Base64 text -> gunzip -> text; what is not Base64 gzip data is answered as given. */
    public static String aDe3(String encoded) {
        if (encoded == null) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(encoded.trim());
        } catch (IllegalArgumentException e) {
            return encoded;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return encoded;
        }
    }
}
