// Stand-in for com.umeng.umcrash.UMCrashCallback (Umeng crash SDK, not served by Maven Central): extra text the app adds
// to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
