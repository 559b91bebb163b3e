/*
 * Turns crash reporting on or off from a boolean in the app's default shared preferences, which
 * counts as true when unset. init must run first, because it sets the context and preferences that
 * submitReport and the change listener read. submitReport gives the CrashReporter singleton a URL,
 * an interaction mode and extras, taken from overridable getters, then initialises it and sends.
 * Later changes to that preference either repeat this setup or disable the singleton.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String LOG_TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String REPORT_URL_PREFIX = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String REPORT_URL_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_MODE = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String KEY_DEVICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_VERSION = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String KEY_CHANNEL = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SESSION = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String KEY_USER = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_ENABLED_SUFFIX = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String PREF_KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Public, and null until init runs.
     */
    public SharedPreferences preferences = null;
    private Context context = null;
    
    /**
     * Each call returns a new empty Bundle. A subclass can override this to attach data that
     * submitReport hands to the reporter.
     */
    public Bundle getReportExtras() {
        return new Bundle();
    }
    
    public void init(Context ctx) {
        this.context = ctx;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean enabled = false;
        try {
            // If the read throws, for example because the stored value is not a boolean, enabled
            // stays false and only the debug line is logged.
            enabled = preferences.getBoolean(PREF_KEY_ENABLED, true);
        } catch (Exception ignored) {

        }
        if (enabled) {
            this.submitReport();
        } else {
            AppLogger2.logDebug(LOG_TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
                            + context.getPackageName()
                            + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}));
        }
    }

    private void submitReport() {
        AppLogger2.logDebug(LOG_TAG,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
                        + context.getPackageName()
                        + StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));

        // The same singleton is set up again on every call, so turning the preference back on
        // repeats the full setup and send.
        CrashReporter reporter = CrashReporter.getInstance();

        reporter.setReportUrl(getReportUrl());
        reporter.setInteractionMode(getInteractionMode());
        reporter.setExtras(getReportExtras());

        reporter.init(context.getApplicationContext());
        reporter.send();
    }

    /**
     * The URL is a fixed prefix, then getReportPath(), then a fixed suffix, parsed as one string.
     * Overriding getReportPath changes only the middle part.
     */
    public Uri getReportUrl() {
        return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getReportPath()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String getReportPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored. A failed read takes the else branch below, the
        // same way init treats it.
        if (PREF_KEY_ENABLED.equals(key)) {
            boolean enabled = false;
            try {
                enabled = preferences.getBoolean(PREF_KEY_ENABLED, true);
            } catch (Exception e) {

            }
            if (enabled) {
                submitReport();
            } else {
                // Disables the reporter without unregistering this listener, so a later change to
                // true starts reporting again.
                CrashReporter.getInstance().disable();
            }
        }
    }
}
