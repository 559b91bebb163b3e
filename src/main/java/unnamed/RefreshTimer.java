package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * RefreshTimer - Utility class for managing stored timestamps, counters
 * and flags.
 */
public class RefreshTimer {

    /**
     * Decrements the stored counter by one.
     * 
     * @param context Application context
     */
    public static void decrementCounter(Context context) {
        int currentCount = getCounter(context);
        setCounter(context, currentCount - 1);
    }

    /**
     * Calculates the number of hours elapsed since the last recorded timestamp.
     * 
     * @param context Application context
     * @return Hours elapsed, or 0 if no timestamp is stored
     */
    public static int getHoursSinceLastRecord(Context context) {
        long lastRecordTime = getClampedTimestamp(context);
        if (lastRecordTime <= 0) {
            return 0;
        }
        
        long currentTime = System.currentTimeMillis();
        long elapsedMillis = currentTime - lastRecordTime;
        return (int) (elapsedMillis / 1000 / 3600);
    }

    /**
     * Retrieves the configured interval in seconds.
     * Defaults to 24 hours (86400 seconds) if not set.
     * 
     * @param context Application context
     * @return Interval in seconds
     */
    public static int getIntervalSeconds(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        
        int interval = prefs.getInt(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
        
        // Default to 24 hours if not configured
        return (interval <= 0) ? 86400 : interval;
    }

    /**
     * Retrieves the current counter value.
     * 
     * @param context Application context
     * @return Current counter value
     */
    public static int getCounter(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        return prefs.getInt(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * Records the current system time as the last recorded timestamp.
     * 
     * @param context Application context
     */
    public static void recordCurrentTime(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        prefs.putLong(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            System.currentTimeMillis()
        );
    }

    /**
     * Retrieves the stored timestamp.
     * 
     * @param context Application context
     * @return Stored timestamp in milliseconds
     */
    public static long getStoredTime(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        return prefs.getLong(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * Checks if the stored flag is set.
     * 
     * @param context Application context
     * @return True if flag is set, false otherwise
     */
    public static boolean isFlagSet(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        return prefs.getBoolean(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ), false);
    }

    /**
     * Initializes the timestamp if not already set.
     * 
     * @param context Application context
     */
    public static void initTimestampIfMissing(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        
        if (prefs.getLong(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )) <= 0) {
            prefs.putLong(
                StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ),
                System.currentTimeMillis()
            );
        }
    }

    /**
     * Retrieves the stored timestamp without validation.
     * 
     * @param context Application context
     * @return Raw stored timestamp
     */
    public static long getStoredTimeRaw(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        return prefs.getLong(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * Retrieves the stored timestamp value.
     * 
     * @param context Application context
     * @return Timestamp in milliseconds
     */
    public static long getStoredTimeValue(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        return prefs.getLong(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * Sets a stored counter to a specific value.
     * 
     * @param context Application context
     * @param value Counter value to set
     */
    public static void setCounterValue(Context context, int value) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        prefs.putInt(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            value
        );
    }

    /**
     * Records the current time as a stored timestamp.
     * 
     * @param context Application context
     */
    public static void markCurrentTime(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        prefs.putLong(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            System.currentTimeMillis()
        );
    }

    /**
     * Sets the counter value.
     * 
     * @param context Application context
     * @param value Counter value to set
     */
    public static void setCounter(Context context, int value) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        prefs.putInt(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            value
        );
    }

    /**
     * Refreshes the state if the current day differs from the stored day.
     * 
     * @param context Application context
     */
    public static void refreshIfDayChanged(Context context) {
        long storedTimestamp = getStoredTimeValue(context);
        
        if (storedTimestamp <= 0) {
            resetDailyState(context, false);
        } else {
            try {
                SimpleDateFormat dayFormat = new SimpleDateFormat(
                    StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    )
                );
                
                String storedDay = dayFormat.format(storedTimestamp);
                String currentDay = dayFormat.format(System.currentTimeMillis());
                
                if (!storedDay.equals(currentDay)) {
                    resetDailyState(context, false);
                }
            } catch (Exception e) {
                // Silently handle formatting errors
            }
        }
    }

    /**
     * Resets the daily state with specified flag and current timestamp.
     * 
     * @param context Application context
     * @param flag Boolean flag to set
     */
    public static void resetDailyState(Context context, boolean flag) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        
        prefs.putBoolean(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            flag
        );
        
        recordCurrentTime(context);
    }

    /**
     * Checks if the counter is zero or negative.
     * 
     * @param context Application context
     * @return True if counter is zero or negative
     */
    public static boolean isCounterEmpty(Context context) {
        return getCounter(context) <= 0;
    }

    /**
     * Retrieves the stored timestamp, clamping negative values to zero.
     * 
     * @param context Application context
     * @return Timestamp value clamped to minimum of zero
     */
    public static long getClampedTimestamp(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        
        long storedValue = prefs.getLong(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
        
        return Math.max(storedValue, 0L);
    }

    /**
     * Stamps the current system time as a stored timestamp.
     * 
     * @param context Application context
     */
    public static void stampCurrentTime(Context context) {
        PreferenceStore prefs = new PreferenceStore(
            context,
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )
        );
        prefs.putLong(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            System.currentTimeMillis()
        );
    }

}
