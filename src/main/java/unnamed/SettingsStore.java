/*
 * Reads and writes app settings held in four places: a SharedPrefs store reached through the
 * context from AppContextHolder2, an MMKV instance named by mmkvStoreKey and obtained from
 * MmkvManager, a MediaStorePropertyStore property for the channel id, and an in-memory HashMap
 * that is lost when the process ends. Instance methods go through the singleton from getInstance,
 * while the launch counter and the OAID parity check are static. Every key is produced by
 * StringDecoder.decode at the point of use. isAgreementAccepted merges a ComponentManager override
 * with stored flags, and canShowPrompt combines that result with isTrackingEnabled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

public class SettingsStore {

    /**
     * Volatile so that a thread reading a non-null value in getInstance sees the fully constructed
     * object.
     */
    private static volatile SettingsStore sharedInstance;

    /**
     * Names the MMKV instance behind every MMKV read and write in this class; static so the static
     * launch-count methods can reach it.
     */
    private static final String mmkvStoreKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key in memoryCache written by setMapInt and read by getMapInt.
     */
    private static final String mapIntKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * MMKV key of the long launch counter.
     */
    private static final String launchCountKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key in memoryCache for setMapBoolean and getMapBoolean.
     */
    private final String mapBoolKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key in memoryCache read by getMapFlag.
     */
    private final String mapFlagKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    // In-memory values that are not persisted
    private HashMap<String, Object> memoryCache = new HashMap<>();

    /**
     * Takes the last character of the cached OAID and tests its char code for evenness, not its
     * digit value: '4' is code 52, so true; 'a' is 97, so false. A null or empty OAID gives false.
     */
    public static boolean isEvenChannel(Context context) {
        String token = DeviceInfoCollector.getCachedOaid(context);
        if (!TextUtils.isEmpty(token)) {
            // The char widens to its int code before boxing.
            Integer code = Integer.valueOf(token.charAt(token.length() - 1));
            boolean isEven = code.intValue() % 2 == 0;
            return isEven;
        }
        return false;
    }

    /**
     * Reads the count through getLaunchCount and stores it plus one, so 3 becomes 4. If getMmkv
     * returns null, nothing is written.
     */
    public static void incrementLaunchCount() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(mmkvStoreKey);
        if (mmkv != null) {
            long current = getLaunchCount();
            mmkv.encode(launchCountKey, current + 1);
        }
    }

    public static long getLaunchCount() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(mmkvStoreKey);
        if (mmkv != null) {
            // A missing key gives 0, the same as a missing MMKV instance.
            return mmkv.decodeLong(launchCountKey, 0L);
        }
        return 0L;
    }

    // double-checked locking singleton
    public static SettingsStore getInstance() {
        if (sharedInstance == null) {
            synchronized (SettingsStore.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sharedInstance == null) {
                    sharedInstance = new SettingsStore();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Returns null when the key is absent, unlike getCachedTokenOrEmpty, which returns "".
     */
    @Nullable
    public String getCachedToken() {
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public boolean canShowPrompt() {
        // True only when the tracking key is present and agreement is not accepted; both calls go
        // to the same singleton as this.
        return getInstance().isTrackingEnabled() && !getInstance().isAgreementAccepted();
    }

    /**
     * Assumes getMmkv returns a store; a null return would throw NullPointerException here, unlike
     * the static launch-count methods, which check for it. decodeString yields null for an absent
     * key.
     */
    public String getMmkvString() {
        return MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setCachedToken(String token) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        // apply writes in the background, where most setters here use commit and block until
        // written.
        prefs.apply();
    }

    public void setMmkvString(String value) {
        MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public boolean getMmkvBoolean() {
        // Falls back to false when the MMKV key is absent.
        return MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void setMapBoolean(boolean value) {
        // Memory only; the value does not survive a restart.
        memoryCache.put(mapBoolKey, value);
    }

    public void saveMmkvValue(String value) {
        MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public int getChannelId() {
        // Integer.parseInt throws NumberFormatException if the stored property is not numeric, so
        // callers get an exception rather than a default.
        int parsed = Integer.parseInt(
                MediaStorePropertyStore.getInstance().getProperty(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                )
        );
        // A stored 0 maps to ConfigConstants.versionCode: "0" gives versionCode, while "12" gives
        // 12.
        if (parsed == 0) return ConfigConstants.versionCode;
        return parsed;
    }

    /**
     * Same pattern as getCachedToken but with "" as the fallback, so callers need no null check.
     */
    public String getCachedTokenOrEmpty() {
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Acts as a gate for isAgreementAccepted and setFlagAndNotify.
     */
    public boolean getCachedBoolean() {
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void setBooleanCommit(boolean value) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        // commit blocks until the write completes.
        prefs.commit();
    }

    public void setFlagCommit(boolean value) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        prefs.commit();
    }

    /**
     * Writes true unconditionally; it cannot be cleared back to false through this method.
     */
    public void markCommitted() {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putBoolean(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                true
        );
        prefs.commit();
    }

    public void setMapInt(int value) {
        memoryCache.put(mapIntKey, value);
    }

    public boolean getMapBoolean() {
        if (memoryCache.containsKey(mapBoolKey)) {
            // The cast assumes a Boolean; setMapBoolean is the only writer of this key here and
            // stores only Booleans.
            return ((Boolean) memoryCache.get(mapBoolKey)).booleanValue();
        }
        return false;
    }

    public void setCachedLong(long value) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        prefs.commit();
    }

    /**
     * Returns false only when the stored string equals the decoded comparison value; any other
     * stored value gives true.
     */
    public boolean hasValidToken() {
        String token = SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        boolean isValid;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(token)) {
            isValid = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            isValid = true;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return isValid;
    }

    public String readMmkvString() {
        return MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isDisabled() {
        // Always false; there is no stored state behind it.
        return false;
    }

    public boolean isFlagEnabled() {
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean isAgreementAccepted() {
        // a value supplied by the component provider takes precedence over the stored one
        Boolean result = ComponentManager.Companion.getInstance().getSettingsProvider().getAgreementOverride();
        // A non-null override wins, and stored values are not consulted.
        if (result != null) return result.booleanValue();
        // Without an override, the gate decides. If getCachedBoolean is false, the result is false
        // whatever is stored. If it is true, the stored flag is returned, and a missing key
        // defaults to true.
        if (getCachedBoolean()) {
            boolean value = SharedPrefs
                    .getInstance(AppContextHolder2.getContext())
                    .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
            return value;
        } else {
            boolean denied = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return denied;
        }
    }

    public int getCachedInt() {
        // A missing key gives 0.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public void setEnabledFlag(boolean value) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        prefs.commit();
    }

    public void setFlagAndNotify(boolean value) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        // The commit runs before the gate check, so the check sees this write.
        prefs.commit();
        if (getCachedBoolean()) {
            // The event is posted only when getCachedBoolean is true; otherwise the write happens
            // silently.
            EventDispatcher.getDefault().post(new AppEntryActivity(value));
        }
    }

    public boolean isTrackingEnabled() {
        // Tests only whether the key exists, so a stored false still counts as enabled.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isDebugMode() {
        // Defaults to false when unset.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean isVibrationEnabled() {
        // Defaults to false when unset.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean isDailyLimitReached() {
        String savedDate = SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String today = DateFormatter.formatDate(new Date());
        // A missing saved date, or a failure to format today, counts as the limit being reached.
        if (TextUtils.isEmpty(savedDate) || TextUtils.isEmpty(today)) return true;
        long diffDays = DateFormatter.daysBetween(today, savedDate);
        // Strictly greater: a difference of 56 gives true, and 55 gives false.
        return diffDays > 55;
    }

    public void storeMmkvText(String text) {
        MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
    }

    public void setCachedInt(int value) {
        // commit makes the write synchronous.
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        prefs.commit();
    }

    public String getSavedText() {
        // Returns "" when nothing is stored.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public void setCachedText(String text) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        prefs.commit();
    }

    /**
     * When nothing is stored, it writes an initial value. When the stored value equals the decoded
     * comparison value, it replaces it. Any other stored value is left unchanged.
     */
    public void initFirstRunFlag() {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        String stored = prefs.getString(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                ""
        );
        // TextUtils.isEmpty treats the "" fallback for a missing key as first run.
        if (TextUtils.isEmpty(stored)) {
            prefs.putString(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            prefs.commit();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            String firstRunFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (firstRunFlag.equals(stored)) {
                prefs.putString(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                );
                prefs.commit();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    public void setCachedFlag(boolean value) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        prefs.commit();
    }

    /**
     * 构建号：调试时可在设置中改写，默认为版本号
     */
    public int getBuildCode() {
        // Delegates to getChannelId, so it inherits the 0-to-versionCode mapping and the parse
        // exception.
        return getChannelId();
    }

    public void setChannelId(int id) {
        // Stored as text; setting 0 makes getChannelId and getBuildCode report versionCode.
        MediaStorePropertyStore.getInstance().setProperty(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                String.valueOf(id)
        );
    }

    public boolean isCachedFlagSet() {
        // Defaults to true when unset.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public boolean getMapFlag() {
        if (memoryCache.containsKey(mapFlagKey)) {
            return ((Boolean) memoryCache.get(mapFlagKey)).booleanValue();
        }
        // An absent key gives true, the opposite of getMapBoolean's default.
        return true;
    }

    public void setMmkvBoolean(boolean value) {
        // Same null assumption about getMmkv as the other instance MMKV accessors.
        MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public String getMmkvText() {
        // decodeString gives null for an absent key.
        return MmkvManager.getInstance().getMmkv(mmkvStoreKey)
                .decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setCachedTextCommit(String text) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppContextHolder2.getContext());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        prefs.commit();
    }

    // -1 when the value is missing or not an integer
    public int getMapInt() {
        if (memoryCache.containsKey(mapIntKey)) {
            Object cached = memoryCache.get(mapIntKey);
            // The null check is needed because HashMap allows a null value even when containsKey
            // is true.
            if (cached != null) {
                try {
                    // A ClassCastException from a non-Integer value is caught, so the method falls
                    // through to -1.
                    return ((Integer) cached).intValue();
                } catch (Exception ignored) {
                }
            }
        }
        return -1;
    }

    public boolean isLaunchFlag() {
        // Defaults to true when unset.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public long getCachedLong() {
        // A missing key gives 0.
        return SharedPrefs
                .getInstance(AppContextHolder2.getContext())
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }
}
