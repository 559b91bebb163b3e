/*
 * Implements StatStore as a single process-wide instance that mixes an in-memory flag map with
 * values kept in two SharedPrefs stores. The enabled flag lives only in memory and reads as true
 * until setEnabled is called. The other methods read or write keyed strings and string sets in the
 * primary or secondary store, committing writes with apply(). removeAll replaces a stored set
 * wholesale; deleteMatching filters the caller's set against a stored one.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatusStore implements StatStore {

    private Map<String, Boolean> flags = new HashMap<>();

    /**
     * Absent keys and keys mapped to null both yield the default, so isEnabled is true before any
     * setEnabled call.
     */
    private boolean getFlag(String name, boolean defaultValue) {
        if(!flags.containsKey(name)) {
            return defaultValue;
        }
        if(flags.get(name) == null) {
            return defaultValue;
        }
        return flags.get(name);
    }

    /**
     * The instance is created on first access to InstanceHolder; class initialisation makes that
     * creation thread-safe.
     */
    public static class InstanceHolder {
        private final static StatusStore instance = new StatusStore();

        private InstanceHolder() {
        }

        public static StatusStore getInstance() {
            return instance;
        }
    }

    public static StatusStore getShared() {
        return InstanceHolder.getInstance();
    }

    private StatusStore() {
    }

    @Override
    public boolean containsKey(String location) {
        // A missing set is read as empty, so every location then returns false.
        Set<String> keys = SharedPrefs.openPrimary(AppContextHolder2.getContext())
                .getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<String>());
        return keys.contains(location);
    }

    @Override
    public String getToken() {
        return SharedPrefs.openPrimary(AppContextHolder2.getContext())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    @Override
    public void clearAll() {
        // Nothing is removed here. The method stores the current server time formatted as year,
        // month, day, hours, minutes and seconds.
        String createTime = DateFormatter.format(new Date(ServerTime.getServerTimeMillis()), DateStyle.YYYY_MM_DD_HH_MM_SS);
        SharedPrefs sharedPrefs = SharedPrefs.openPrimary(AppContextHolder2.getContext());
        sharedPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), createTime);
        sharedPrefs.apply();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.flags.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    @Override
    public void removeAll(Set<String> locationKeys) {
        // null leaves the stored set untouched; any other set, including an empty one, replaces
        // it.
        if(locationKeys == null) {
            return;
        }
        SharedPrefs prefs = SharedPrefs.openSecondary(AppContextHolder2.getContext());
        prefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), locationKeys);
        prefs.apply();
    }

    @Override
    public void setUserId(String uid) {
        SharedPrefs sharedPrefs = SharedPrefs.openPrimary(AppContextHolder2.getContext());
        // The id is added to the stored set and the set is written back; an id already present
        // leaves the set unchanged.
        Set<String> uids = sharedPrefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        uids.add(uid);
        sharedPrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), uids);
        sharedPrefs.apply();
    }

    @Override
    public int deleteMatching(Set<String> locations) {
        Set<String> set = SharedPrefs.openSecondary(AppContextHolder2.getContext())
                .getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<String>());
        if(locations != null) {
            // This mutates the caller's set. For example, locations {a, b, c} with stored {b}
            // becomes {a, c} and returns 2. A null argument returns 0.
            locations.removeAll(set);
            return locations.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isEnabled() {
        return getFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }
}
