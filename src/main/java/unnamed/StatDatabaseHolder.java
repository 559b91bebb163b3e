/*
 * Lazily builds a single Room StatDatabase on first use and shares it, and its StatDao, across all
 * callers in the process.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.talratra.guang.statistics.cache.repository.StatDatabase;

public class StatDatabaseHolder {

    /**
     * Volatile so the double-checked lock in getDatabase publishes a fully built holder.
     */
    private static volatile StatDatabaseHolder INSTANCE;

    private final StatDatabase database;

    private StatDatabaseHolder() {
        Context context = ComponentRegistry.getInstance(AppConfig3.class).getContext();
        final String processName = PackageUtils.getProcessName(context);
        final String packageName;
        // The database is named after the current process, falling back to the package name when
        // the process name is null.
        if (processName == null) {
            packageName = context.getPackageName();
        } else {
            packageName = processName;
        }

        // replaceAll treats its first argument as a regular expression, so both decoded patterns
        // apply as regexes, in order.
        final String name = packageName.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        database = Room.databaseBuilder(context, StatDatabase.class, StringDecoder.decode(new byte[]{}, new byte[]{}) + name).build();
    }

    public static StatDao statDao2() {
        return getDatabase().statDao();
    }

    public static StatDatabase getDatabase() {
        // Only the first caller builds the holder. Later calls skip the lock.
        if (INSTANCE == null) {
            synchronized (StatDatabaseHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StatDatabaseHolder();
                }
            }
        }
        return INSTANCE.database;
    }

}
