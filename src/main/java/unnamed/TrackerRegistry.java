package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TrackerRegistry {
    private static Map<String, LoadTimer> trackers = new HashMap<>();

    public static void register(String str) {
        LoadTimer loadTimer = new LoadTimer();
        StringTokenizer stringTokenizer = new StringTokenizer(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        long fixedCost = 0;
        // Only the first token carrying the prefix is used; an unparsable value counts as 0
        while (true) {
            if (!stringTokenizer.hasMoreTokens()) {
                break;
            }
            String nextToken = stringTokenizer.nextToken();
            if (nextToken != null && nextToken.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    fixedCost = Long.parseLong(nextToken.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    break;
                } catch (Exception ignored) {
                    break;
                }
            }
        }
        loadTimer.setFixedCost(fixedCost);
        trackers.put(str, loadTimer);
    }

    public static void start(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markResponseEnd();
        }
    }

    public static void stop(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markDrawEnd();
        }
    }

    public static void pause(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markFetchStart();
        }
    }

    public static void resume(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markLayoutStart();
        }
    }

    public static void reset(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markLastFrame();
        }
    }

    public static void flush(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markDispatchStart();
        }
    }

    public static void finish(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markCallback();
        }
    }

    public static void refresh(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markFirstFrame();
        }
    }

    public static LoadTimer get(String str) {
        return trackers.get(str);
    }

    public static void close(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markParseStart();
        }
    }

    public static void update(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markStart();
        }
    }

    public static void dispose(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markDecodeStart();
        }
    }

    public static void clear(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markFinishStart();
        }
    }

    public static void cancel(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markMeasureStart();
        }
    }

    public static void skip(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markLayoutEnd();
        }
    }

    public static void hide(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markRenderStart();
        }
    }

    public static void show(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markFinish();
        }
    }

    public static void remove(String str) {
        LoadTimer loadTimer = trackers.get(str);
        if (loadTimer != null) {
            loadTimer.markDrawStart();
        }
    }
}
