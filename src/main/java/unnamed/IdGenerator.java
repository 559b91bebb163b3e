/*
 * Produces a random nine-digit int, or a string built from the Android ID, a random UUID and two
 * clock readings, passed to Base64Util.encode.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

    public static int randomId() {
        Random random = new Random(System.nanoTime());
        // nextInt(899999999) gives 0 to 899999998, so adding 100000000 yields 100000000 to
        // 999999998, always nine digits.
        return random.nextInt(899999999) + 100000000;
    }

    public static String generateUniqueId() {

        String deviceId = "";
        // If this lookup throws, deviceId stays empty and the other parts still vary the result.
        try {
            deviceId = DeviceInfo2.getAndroidId(ServiceLocator.getInstance(AppConfig3.class).getApplication());
        } catch (Exception ignored) {

        }
        String uuid = UUID.randomUUID().toString();
        StringBuilder builder = new StringBuilder();
        builder.append(deviceId).append(uuid).append(System.currentTimeMillis()).append(SystemClock.elapsedRealtimeNanos());
        return Base64Util.encode(builder.toString());
    }

}
