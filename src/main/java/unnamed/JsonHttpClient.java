/*
 * Sends JSON POST requests on a shared, lazily built OkHttpClient and sorts each reply into a
 * success callback or a CommonServerError passed to the error callback. With encryption on, the
 * request text goes through GZEncodeUtils.aEn3 and the reply is decoded with aDe3 unless it
 * already looks like plain JSON. A reply counts as success only when a nested object holds a code
 * equal to SUCCESS_CODE and a status of 0. Every outcome first passes through a logging helper,
 * which returns at once when LogSwitch is off.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.encode.encode24.GZEncodeUtils;
import com.syvetor.basis.net.CommonServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {

    public static final String decodedConstant = StringDecoder.decode(new byte[]{}, new byte[] {});


    /**
     * Success needs this code together with a status of 0. For example, code 1 with status 2 goes
     * to the error callback.
     */
    public static final int SUCCESS_CODE = 1;

    /**
     * Created on the first getClient call and reused for every later request.
     */
    private static OkHttpClient client;

    public static void logFailure(Call call, JSONObject requestJson, Exception e) {
        logFailureDetails(call, requestJson, e);
    }

    /**
     * 获取日志信息
     */
    private static void logFailureDetails(@NonNull Call call, JSONObject requestJson, Exception e) {
        // The rest of the method builds request details only when logging is switched on.
        if (!LogSwitch.isEnabled()) {
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[] {});
        StringDecoder.decode(new byte[]{}, new byte[] {});
        Request request = call.request();
        String startHeader = StringDecoder.decode(new byte[]{}, new byte[] {});
        String method = startHeader + request.method();
        String url = StringDecoder.decode(new byte[]{}, new byte[] {}) + request.url();
        String body = StringDecoder.decode(new byte[]{}, new byte[] {}) + (requestJson == null ? "" : requestJson.toString());
        String message = StringDecoder.decode(new byte[]{}, new byte[] {}) + e.getMessage();
        StringDecoder.decode(new byte[]{}, new byte[] {});
    }


    /**
     * Always sends with encryption on.
     */
    public static Call postJson(String url, JSONObject requestJson, ApiCallbacks.SuccessCallback<JSONObject> jsonObjectSuccessCallback, ApiCallbacks.ErrorCallback errorCallback) {
        return enqueuePost(true, url, requestJson, jsonObjectSuccessCallback, errorCallback);
    }

    /**
     * 获取日志信息
     */
    private static void logSuccess(@NonNull Call call, JSONObject requestJson, JSONObject responseJson) {
        if (!LogSwitch.isEnabled()) {
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[] {});
        StringDecoder.decode(new byte[]{}, new byte[] {});
        Request request = call.request();
        String startHeader = StringDecoder.decode(new byte[]{}, new byte[] {});
        String method = startHeader + request.method();
        String url = StringDecoder.decode(new byte[]{}, new byte[] {}) + request.url();
        String body = StringDecoder.decode(new byte[]{}, new byte[] {}) + (requestJson == null ? "" : requestJson.toString());
        String message = StringDecoder.decode(new byte[]{}, new byte[] {}) + responseJson;
        StringDecoder.decode(new byte[]{}, new byte[] {});
    }


    /**
     * Without requestJson, post() is never called and OkHttp sends the request as a GET. The
     * returned Call lets the caller cancel it. Both callbacks run on OkHttp's dispatcher threads,
     * not the caller's.
     */
    public static Call enqueuePost(boolean encryptedRequest, String url, JSONObject requestJson, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (requestJson != null) {
            MediaType mediaType = MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[] {}));
            // encryptedRequest decides whether the body is aEn3 applied to the JSON text or the
            // plain JSON text, under the same media type.
            RequestBody requestBody = encryptedRequest ? RequestBody.create(GZEncodeUtils.aEn3(requestJson.toString()), mediaType) : RequestBody.create(requestJson.toString(), mediaType);
            builder.post(requestBody);
        }

        final Request request = builder.build();
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // On a network failure the error callback gets a CommonServerError whose response
                // is the exception's text.
                logFailure(call, requestJson, e);
                if (errorCallback != null) {
                    CommonServerError error = new CommonServerError();
                    error.setResponse(e.toString());
                    errorCallback.onError(error);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                final ResponseBody body = response.body();
                if (body != null) {
                    int code = 0;
                    int status = 0;
                    CommonServerError serverError = null;
                    JSONObject json = null;
                    JSONObject businessJson = null;
                    try {
                        String responseBody = body.string();
                        // Encrypted replies that already start and end with the expected markers
                        // are parsed directly. Otherwise the reply is decoded first, and if the
                        // decoded text is not JSON the raw text is parsed. If that also fails, the
                        // outer catch handles it.
                        if (encryptedRequest) {
                            if (responseBody.startsWith(StringDecoder.decode(new byte[]{}, new byte[] {})) && responseBody.endsWith(StringDecoder.decode(new byte[]{}, new byte[] {}))) {
                                json = new JSONObject(responseBody);
                            } else {
                                try {
                                    String decodeString = GZEncodeUtils.aDe3(responseBody);
                                    json = new JSONObject(decodeString);
                                } catch (JSONException e) {
                                    json = new JSONObject(responseBody);
                                }
                            }
                        } else {
                            json = new JSONObject(responseBody);
                        }
                        // getJSONObject throws when the nested object is missing, which turns the
                        // reply into an error. optInt returns 0 for missing fields, so a missing
                        // code fails the success check and a missing status counts as 0.
                        businessJson = json.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[] {}));
                        code = businessJson.optInt(StringDecoder.decode(new byte[]{}, new byte[] {}));
                        status = businessJson.optInt(StringDecoder.decode(new byte[]{}, new byte[] {}), 0);
                    } catch (Exception e) {
                        serverError = new CommonServerError();
                        if (json != null) {
                            serverError.setMessage(json.toString());
                        } else {
                            serverError.setMessage(e.getMessage());
                        }
                    }

                    if (serverError != null) {
                        logFailure(call, requestJson, serverError);
                        if (errorCallback != null) {
                            errorCallback.onError(serverError);
                        }

                    } else {
                        // Both branches log the reply as a response, not a failure, because the
                        // reply parsed fine even when the business result is an error.
                        if (code == SUCCESS_CODE && status == 0) {
                            logResponse(call, requestJson, json);
                            if (successCallback != null) {
                                successCallback.onSuccess(json);
                            }
                        } else {
                            logResponse(call, requestJson, json);
                            if (errorCallback != null) {
                                // code is passed as the status argument, so the error's status
                                // field gets the code value. For example, code 5 gives
                                // setStatus(5).
                                CommonServerError error = buildServerError(businessJson, json.toString(), code);
                                errorCallback.onError(error);
                            }
                        }
                    }
                } else {
                    // An empty HTTP body is reported as an error with a fixed message and goes
                    // through the failure log.
                    CommonServerError serverError = new CommonServerError();
                    serverError.setMessage(StringDecoder.decode(new byte[]{}, new byte[] {}));
                    logFailure(call, requestJson, serverError);
                    if (errorCallback != null) {
                        errorCallback.onError(serverError);
                    }
                }
            }
        });
        return call;
    }

    /**
     * The error code and message come from fields of the nested object. The constructor text is a
     * prefix plus that object, and response keeps the full reply text.
     */
    private static CommonServerError createServerError(JSONObject businessJson, String response, int status) {
        int errorCode = businessJson.optInt(StringDecoder.decode(new byte[]{}, new byte[] {}));
        String message = businessJson.optString(StringDecoder.decode(new byte[]{}, new byte[] {}));

        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[] {}) + businessJson);
        serverError.setStatus(status);
        serverError.setErrorCode(errorCode);
        serverError.setMessage(message);
        serverError.setResponse(response);
        return serverError;
    }

    public static CommonServerError buildServerError(JSONObject businessJson, String response, int status) {
        return createServerError(businessJson, response, status);
    }

    /**
     * 获取接口返回值信息
     */
    public static void logResponse(Call call, JSONObject requestJson, JSONObject responseJson) {
        logSuccess(call, requestJson, responseJson);
    }


    /**
     * Connect timeout is 10 seconds and failed connections are retried. Read and write timeouts
     * stay at OkHttp's defaults.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }


}
