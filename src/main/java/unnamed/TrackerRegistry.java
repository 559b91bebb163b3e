/*
 * Keeps one LoadTimer per string key in a static map and lets callers stamp timing marks on it by
 * key. register must come first: it creates the timer, reads a fixed cost out of the key itself,
 * and replaces any timer already stored under that key. Every other mutator looks up the key and
 * forwards to a single mark method, doing nothing for an unregistered key. The names do not match
 * the marks: start records markResponseEnd, and update records markStart.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TrackerRegistry {
    private static Map<String, LoadTimer> trackers = new HashMap<>();

    public static void register(String key) {
        LoadTimer loadTimer = new LoadTimer();
        // Splits the key on a decoded delimiter set; the delimiters are not returned as tokens.
        StringTokenizer stringTokenizer = new StringTokenizer(key, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        long fixedCost = 0;
        // Only the first token carrying the prefix is used; an unparsable value counts as 0
        while (true) {
            if (!stringTokenizer.hasMoreTokens()) {
                break;
            }
            String nextToken = stringTokenizer.nextToken();
            // A token starting with a decoded prefix has a decoded substring removed and the rest
            // parsed; if what remains is 250 the fixed cost is 250.
            if (nextToken != null && nextToken.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    fixedCost = Long.parseLong(nextToken.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    break;
                } catch (Exception ignored) {
                    break;
                }
            }
        }
        // A key with no such token gets a fixed cost of 0.
        loadTimer.setFixedCost(fixedCost);
        // Re-registering a key discards the earlier timer and every mark on it.
        trackers.put(key, loadTimer);
    }

    public static void start(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markResponseEnd();
        }
    }

    public static void stop(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markDrawEnd();
        }
    }

    public static void pause(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markFetchStart();
        }
    }

    public static void resume(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markLayoutStart();
        }
    }

    public static void reset(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markLastFrame();
        }
    }

    public static void flush(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markDispatchStart();
        }
    }

    public static void finish(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markCallback();
        }
    }

    public static void refresh(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markFirstFrame();
        }
    }

    /**
     * Returns the stored timer itself, or null for an unregistered key.
     */
    public static LoadTimer get(String key) {
        return trackers.get(key);
    }

    public static void close(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markParseStart();
        }
    }

    public static void update(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markStart();
        }
    }

    public static void dispose(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markDecodeStart();
        }
    }

    public static void clear(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markFinishStart();
        }
    }

    public static void cancel(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markMeasureStart();
        }
    }

    public static void skip(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markLayoutEnd();
        }
    }

    public static void hide(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markRenderStart();
        }
    }

    public static void show(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markFinish();
        }
    }

    /**
     * The entry stays in the map; this only records markDrawStart, and no method here takes
     * entries out.
     */
    public static void remove(String key) {
        LoadTimer loadTimer = trackers.get(key);
        if (loadTimer != null) {
            loadTimer.markDrawStart();
        }
    }
}
