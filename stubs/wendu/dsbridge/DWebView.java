// Stand-in for wendu.dsbridge.DWebView (DSBridge-Android, not served by Maven Central): a WebView that loads what it is
// given and hands the page's dsBridge.call("namespace.method", arg) calls to the registered JavaScript objects.
// The page's dsbridge.js calls window._dsbridge.call(method, '{"data":arg,"_dscbstub":callbackName}'); a Java method
// marked @JavascriptInterface taking (Object) answers at once, one taking (Object, CompletionHandler) answers later
// through the page's callback. Answers are '{"code":0,"data":value}', or code -1 when no such method is registered.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJava(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /** Registers the @JavascriptInterface methods of {@code object} under {@code namespace} ("" or null: none). */
    public void addJavascriptObject(Object object, String namespace) {
        synchronized (javaScriptObjects) {
            javaScriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Runs {@code script} in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> super.evaluateJavascript(script, null));
        }
    }

    private String callJava(String methodName, String argStr) {
        String namespace = "";
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            methodName = methodName.substring(dot + 1);
        }
        Object target;
        synchronized (javaScriptObjects) {
            target = javaScriptObjects.get(namespace);
        }
        Object arg = null;
        String callbackName = null;
        try {
            JSONObject args = new JSONObject(argStr);
            arg = args.opt("data");
            callbackName = args.optString("_dscbstub", null);
        } catch (JSONException e) {
            Log.w(TAG, "bad argument for " + methodName + ": " + argStr);
        }
        Method method = target == null ? null : findMethod(target.getClass(), methodName, callbackName != null);
        if (method == null) {
            Log.w(TAG, "no JavaScript object method " + namespace + "." + methodName);
            return answer(-1, "");
        }
        try {
            if (method.getParameterTypes().length == 2) {
                final String callback = callbackName;
                method.invoke(target, arg, (CompletionHandler<Object>) value -> evaluateJavascript(
                        callback + "(" + answer(0, value) + ".data);delete window." + callback + ";"));
                return answer(0, "");
            }
            return answer(0, method.invoke(target, arg));
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "call " + methodName + " failed", e);
            return answer(-1, "");
        }
    }

    private static Method findMethod(Class<?> type, String name, boolean asynchronous) {
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (asynchronous && params.length == 2 && params[1] == CompletionHandler.class) {
                return method;
            }
            if (params.length == 1 && params[0] == Object.class) {
                return method;
            }
        }
        return null;
    }

    private static String answer(int code, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("data", data == null ? "" : data);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json.toString();
    }
}
