/*
 * Callback receiving the updated map of integer keys to timed ad loaders.
 */
package unnamed;

import java.util.HashMap;

public interface ViewMapCallback {
    void onLoadersChanged(HashMap<Integer, TimedAdLoader> loaders);
}
