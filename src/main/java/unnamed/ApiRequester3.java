/*
 * Sends a request built by BaseApiClient2 to an endpoint with a JSON body and turns the outcome
 * into an ApiResult for the caller's consumer. requestModel assembles the url and the body from
 * buildJson, then adds two callbacks. The success callback parses the response with Gson into the
 * model class. The error callback maps a YGServerError to a blank model carrying its error code.
 * The request is then executed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talratra.guang.base.net.BaseModel;
import com.talratra.guang.base.net.YGServerError;

import java.util.function.Consumer;

import org.json.JSONObject;

public class ApiRequester3 {

    /**
     * Returns a fresh JSONObject filled by the optional consumer. A null consumer gives an empty
     * object. An exception thrown while filling is printed and the partly filled object is still
     * returned, so the body holds whatever keys were set before the failure.
     */
    private static JSONObject buildJson(@Nullable Consumer<JSONObject> consumer) {
        JSONObject jsonObject = new JSONObject();
        if (consumer == null) {
            return jsonObject;
        }
        try {
            consumer.accept(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T extends BaseModel> void requestModel(BaseApiClient2 apiClient, Object tag, int retryPolicy,
                                                          String endpoint, Class<T> clazz, @Nullable Consumer<JSONObject> bodyFactory,
                                                          @NonNull Consumer<ApiResult<T>> consumer) {
        String url = apiClient.buildUrl(endpoint);
        ApiRequest httpRequest = apiClient.newRequest()
                .url(url)
                .body(buildJson(bodyFactory))
                .success(new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            T model = gson.fromJson(result.toString(), clazz);
                            // If Gson yields null or parsing throws, the NullPointerException or
                            // parse error is caught below and the consumer gets ApiResult.failure
                            // instead.
                            model.setSuccess(true);
                            consumer.accept(ApiResult.success(clazz.cast(model)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            consumer.accept(ApiResult.failure());
                        }
                    }
                }).error(new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        // A YGServerError is still delivered as ApiResult.success. It wraps a
                        // model made with the no-argument constructor that carries only the server
                        // error code and success=false, so callers must check the model's own
                        // flag. If instantiation throws InstantiationException or
                        // IllegalAccessException, control falls through to the plain failure.
                        if (error instanceof YGServerError) {
                            try {
                                YGServerError ygServerError = (YGServerError) error;
                                T model = clazz.newInstance();
                                model.setCode(ygServerError.getErrorCode());
                                model.setSuccess(false);
                                consumer.accept(ApiResult.success(clazz.cast(model)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Any other VolleyError, or a failed instantiation above, ends as
                        // ApiResult.failure with no model.
                        consumer.accept(ApiResult.failure());
                    }
                }).retry(retryPolicy).build();
        httpRequest.execute();
    }

    public static <T> void requestList(Object tag, String endpoint, Class<T> clazz, Consumer<JSONObject> consumer, Consumer<ApiResult<T>> callback) {
    }
}
