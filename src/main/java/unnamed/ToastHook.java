/*
 * Swaps the handler inside a Toast's internal object for a WrappedHandler that wraps the original,
 * using reflection. The static block looks up and opens the two private fields once, and
 * replaceHandler applies the swap to a given toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHook extends Toast {

    private static Field toastInnerField;
    private static Field innerHandlerField;

    static {
        try {
            toastInnerField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            toastInnerField.setAccessible(true);
            innerHandlerField = toastInnerField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            innerHandlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public ToastHook(Context context) {
        super(context);
    }

    public static void replaceHandler(Toast toast) {
        try {
            // If the static lookup failed, the fields are null and this throws a
            // NullPointerException, which the catch below prints.
            Object inner = toastInnerField.get(toast);
            Handler handler = (Handler) innerHandlerField.get(inner);
            innerHandlerField.set(inner, new WrappedHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
