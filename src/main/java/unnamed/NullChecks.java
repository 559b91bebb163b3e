/*
 * Trims a throwable's stack trace in place and returns the same instance, so it can be thrown
 * directly.
 */
package unnamed;

import java.util.Arrays;

/**
 * 异常堆栈整理：去掉抛出点所在工具类的栈帧，让堆栈从调用方开始。
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T extends Throwable> T trimStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Everything after the last matching frame is kept: [A, Util, Util, B] keeps [B], [Util,
        // B, Util, C] keeps only [C], and with no match the whole trace stays.
        int lastDropped = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastDropped = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastDropped + 1, stackTrace.length));
        return throwable;
    }
}
