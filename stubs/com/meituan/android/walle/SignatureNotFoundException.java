// Stand-in for com.meituan.android.walle.SignatureNotFoundException (Walle channel library, not served by Maven
// Central): thrown when a file has no APK signing block.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }

    public SignatureNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
