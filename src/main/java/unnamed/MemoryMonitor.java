/*
 * Reports memory use of the current process and offers a reflective helper for hiding the soft
 * keyboard. The constructor finds, through reflection, a method taking an int[] on a class named
 * by a decoded string, and stores the ActivityManager and this process's pid. describeMemory calls
 * that method through readMemoryInfo and joins the Debug.MemoryInfo fields with Java-heap and
 * native-heap figures into one string. If any step fails, it returns null.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryMonitor {
    /**
     * Stays null if the reflective lookup fails, which makes readMemoryInfo return null.
     */
    private Method memoryInfoMethod = null;

    private ActivityManager activityManager = null;

    /**
     * Holds only this process's pid, so index 0 of the result belongs to this process.
     */
    private int[] pids = null;

    /**
     * Any exception is swallowed, leaving whichever fields were not yet set as null.
     */
    public MemoryMonitor(Context context) {
        try {
            this.activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.pids = new int[]{android.os.Process.myPid()};
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.memoryInfoMethod = c.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{ int[].class });
        } catch (Exception exception) {}
    }

    private Debug.MemoryInfo readMemoryInfo() {
        Debug.MemoryInfo[] memoryInfoArray;
        if (this.memoryInfoMethod != null)
            try {
                // The int[] is wrapped in an Object[] so it reaches the method as one argument
                // instead of being spread out as varargs.
                memoryInfoArray = (Debug.MemoryInfo[])this.memoryInfoMethod.invoke(this.activityManager, new Object[] { this.pids });
                return memoryInfoArray[0];
            } catch (Exception exception) {}
        return null;
    }

    /**
     * Returns null when readMemoryInfo gives nothing; otherwise it returns one formatted line.
     */
    public String describeMemory() {
        String dumpMemoryMsg = null;
        Debug.MemoryInfo memInfo = readMemoryInfo();
        if (memInfo != null) {
            StringBuilder msg = new StringBuilder();
            msg.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.dalvikPss).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.dalvikSharedDirty).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.dalvikPrivateDirty).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.nativePss).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.nativeSharedDirty).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.nativePrivateDirty).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.otherPss).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.otherSharedDirty).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(memInfo.otherPrivateDirty).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Total Java heap in bytes is divided by 1024 twice; for example, 16777216 bytes
            // prints as 16.0.
            msg.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(totalMemory / 1024.0F / 1024.0F).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            msg.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append((totalMemory - freeMemory) / 1024.0F / 1024.0F).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Free memory is divided by 1024 only once; for example, 524288 bytes prints as 512.0.
            msg.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(freeMemory / 1024.0F).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Shifting right by 10 divides by 1024; for example, 8388608 bytes becomes 8192.
            long nativeHeapSize = Debug.getNativeHeapSize() >> 10L;
            long nativeHeapAllocated = Debug.getNativeHeapAllocatedSize() >> 10L;
            long nativeHeapFree = Debug.getNativeHeapFreeSize() >> 10L;
            msg.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(nativeHeapSize).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(nativeHeapAllocated).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(nativeHeapFree).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            dumpMemoryMsg = msg.toString();
        }
        return dumpMemoryMsg;
    }

    /**
     * Looks up an InputMethodManager method that takes an IBinder by reflection and calls it with
     * the decor view's window token. It then clears a private field on the manager. A null
     * activity returns at once.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null)
            return;
        // i is incremented before each test, so the body runs at most four times, for i from 1 to
        // 4.
        for (int i = 0; ++i != 5; ) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (inputMethodManager != null) {
                    Method mHideMethod = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{ IBinder.class });
                    if (mHideMethod != null)
                        mHideMethod.invoke(inputMethodManager, new Object[] { activity.getWindow().getDecorView().getWindowToken() });
                    Field mServedView = InputMethodManager.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (mServedView != null) {
                        mServedView.setAccessible(true);
                        mServedView.set(inputMethodManager, null);
                        // Stops after the field is cleared; any exception above leads to another
                        // attempt.
                        break;
                    }
                }
            } catch (Exception exception) {}
        }
    }
}
