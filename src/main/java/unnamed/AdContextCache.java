/*
 * Keeps one process-wide cache that hands out an AlarmScheduler per entry id, building each on
 * first request and returning the same one afterwards. Each scheduler gets the application context
 * and a name made of the package name, a separator and the id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AdContextCache {
    private static AdContextCache instance = null;
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private HashMap<String, AlarmScheduler> entries = new HashMap();
    private Context appContext;

    private AdContextCache(Context ctx) {
        // getApplicationContext can return null, in which case the given context is kept instead.
        Context appCtx = ctx.getApplicationContext();
        this.appContext = appCtx != null ? appCtx : ctx;
    }

    public static AdContextCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdContextCache(context);
        }

        return instance;
    }

    public AlarmScheduler getEntry(String entryId) {
        // Null or empty ids get no scheduler and add nothing to the map.
        if (TextUtils.isEmpty(entryId)) {
            return null;
        } else {
            AlarmScheduler entry = null;
            // Lookup and insert share one lock, so callers racing on the same id end up with the
            // same scheduler.
            synchronized (this.entries) {
                entry = this.entries.get(entryId);
                if (entry == null) {
                    entry = new AlarmScheduler(this.appContext, this.appContext.getPackageName() + separator + entryId);
                    this.entries.put(entryId, entry);
                }
            }
            return entry;
        }
    }
}
