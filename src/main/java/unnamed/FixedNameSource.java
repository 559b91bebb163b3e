/*
 * An ad source with no adapter behind it: initialize only logs a warning, and the one name given
 * serves as both source type and source name.
 */
package unnamed;

import android.content.Context;

/**
 * Stands for a platform that has no adapter: it keeps the platform's name and its SDK never starts.
 */
public class FixedNameSource extends AdRequest2 {

    private final String name;

    public FixedNameSource(String name) {
        this.name = name;
    }

    @Override
    public void initialize(Context context, AdConfig3 config) {
        AppLogger.warn(null, "no adapter for " + name);
    }

    @Override
    public String getSourceType() {
        return name;
    }

    @Override
    public String getSourceName() {
        return name;
    }
}
