/*
 * Sends a protobuf request body through Volley and turns the byte reply back into a typed protobuf
 * message. A caller gets a Builder from newBuilder with the message type expected in the reply,
 * optionally sets a request body with setRequest and raw parsing with enableRawParse, then calls
 * build. createRequest wraps the outer request's success and error listeners in callbacks that log
 * first, and builds a ProtobufVolleyRequest that carries the body, the header value and the
 * response template. The inner request keeps the network bytes unparsed until delivery. It then
 * decodes them directly or out of a NetProtobuf.Response envelope whose code picks success or
 * failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufRequest<T extends Message> extends VolleyJsonRequest<ProtobufRequest<T>, T> {
    /**
     * Holds the builder's setRequest value, so it is the outgoing body and is also what the logs
     * print as the request.
     */
    private final Message message;
    /**
     * Holds the message passed to newBuilder; it only serves as a template whose builder parses
     * replies of type T.
     */
    private final T prototype;
    private boolean parseRaw;

    /**
     * The Builder's static accessors are needed here because its fields are private and the
     * builder type is raw; build is the normal caller.
     */
    public ProtobufRequest(Builder<T> builder) {
        super(builder);
        message = Builder.getPrototype(builder);
        prototype = (T) Builder.getMessage(builder);
        parseRaw = Builder.isParseRaw(builder);
        timeout = 0;
    }

    /**
     * Runs on the error path of the Volley request made in createRequest; it logs the request
     * context and the error text when logging is on, then forwards to errorListener, and does
     * nothing further if none is set.
     */
    private void deliverError(String headerValue, VolleyError error) {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (message != null ? JsonFormat.printToString(message) : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + headerValue);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * The given message becomes the response template, and the builder uses the request queue
     * HttpClient keeps for this context.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T message) {
        return Builder.withMessage(new Builder<T>(context, HttpClient.getRequestQueue(context)),
                message);
    }

    /**
     * Success counterpart of deliverError: it logs the request and the parsed reply, then hands
     * the message to listener, which must be an ApiCallbacks.SuccessCallback or the cast fails.
     */
    private void logAndDeliverResponse(String headerValue, Message message) {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.message != null ? JsonFormat.printToString(this.message) : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + headerValue);
            // Responses whose class simple name matches either of two fixed names are not printed
            // as JSON; a fixed line is logged instead, as it is for null.
            if (message != null && !message.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    && !message.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(message));
            } else {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (listener != null) {
            ((ApiCallbacks.SuccessCallback) listener).onSuccess(message);
        }
    }

    /**
     * Each call makes a new Volley request whose callbacks close over headerValue, so the same
     * value reaches both the header map and the logs.
     */
    @Override
    public Request<?> createRequest(String headerValue, JSONObject jsonParams) {
        Request<?> request;
        ApiCallbacks.SuccessCallback successCallback = new ApiCallbacks.SuccessCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                logAndDeliverResponse(headerValue, message);
            }
        };

        ApiCallbacks.ErrorCallback errorCallback = new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                deliverError(headerValue, error);
            }
        };

        // The body is message (from setRequest) and the parse template is prototype (from
        // newBuilder), as the constructor assigned them.
        request = new ProtobufVolleyRequest<T>(method, url, headerValue, message,
                prototype, parseRaw, successCallback, errorCallback);
        // A policy held by the base class is used when present; otherwise a fresh policy with
        // fixed values is attached.
        RetryPolicy retryPolicy = headers;
        if (retryPolicy != null)
            ((ProtobufVolleyRequest<?>) request).setRetryPolicy(retryPolicy);
        else
            ((ProtobufVolleyRequest<?>) request).setRetryPolicy(new RetryPolicy(10000, 1, 1f));

        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // When the base class holds a parameter array it is logged in place of the protobuf
            // body.
            if (paramArray != null) {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + paramArray.toString());
            } else {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        (message != null ? JsonFormat.printToString(message) : ""));
            }
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + headerValue);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    /**
     * Collects the response template, optional body and raw-parse flag on top of the shared JSON
     * request settings; build checks the settings and creates the request.
     */
    public static class Builder<T extends Message> extends VolleyJsonRequest.Builder<ProtobufRequest<T>, T> {
        private T message;
        private Message prototype;
        private boolean parseRaw = false;

        @Override
        public ProtobufRequest<T> build() {
            // An empty JSONObject stands in for missing params so later code never sees null; a
            // missing url is rejected outright.
            if (params == null) params = new JSONObject();
            if (url == null) throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ProtobufRequest<T>(Builder.this);
        }

        /**
         * Raw parsing makes the inner request decode the whole reply as T instead of unwrapping a
         * NetProtobuf.Response first.
         */
        public Builder<T> enableRawParse() {
            parseRaw = true;
            return this;
        }

        /**
         * The body may be any message type, independent of the reply type T.
         */
        public <M extends Message> Builder<T> setRequest(M message) {
            this.prototype = message;
            return this;
        }


        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }


        private Builder<T> setMessage(T message) {
            this.message = message;
            return this;
        }

        /**
         * Static and raw so newBuilder can reach the private setMessage.
         */
        public static Builder withMessage(Builder builder, Message message) {
            return builder.setMessage(message);
        }

        public static boolean isParseRaw(Builder builder) {
            return builder.parseRaw;
        }

        public static Message getMessage(Builder builder) {
            return builder.message;
        }

        public static Message getPrototype(Builder builder) {
            return builder.prototype;
        }

    }

    /**
     * Volley request typed on raw bytes: the body is the serialized message, parseNetworkResponse
     * passes bytes through untouched, and deliverResponse does the protobuf decoding and chooses
     * success or error.
     */
    public static class ProtobufVolleyRequest<T extends Message> extends Request<byte[]> {

        /**
         * Envelope code meaning success; any other code is reported as a YGServerError.
         */
        public static final int DEFAULT_VALUE = 0;
        private final ApiCallbacks.SuccessCallback<T> listener2;
        private final MessageLite bodyMessage;
        private final T prototype2;
        private final boolean parseRaw2;
        private final Object lock = new Object();
        private final String headerValue;

        /**
         * The error callback goes to Volley's Request, so deliverError calls in this class reach
         * it through the superclass.
         */
        public ProtobufVolleyRequest(int method, String url, String headerValue,
                                     MessageLite bodyMessage, T prototype, boolean parseRaw,
                                     ApiCallbacks.SuccessCallback<T> listener, @Nullable ApiCallbacks.ErrorCallback errorCallback) {
            super(method, url, errorCallback);
            this.headerValue = headerValue;
            this.bodyMessage = bodyMessage;
            listener2 = listener;
            prototype2 = prototype;
            parseRaw2 = parseRaw;
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        /**
         * Returning null when no body was set lets Volley send the request without a body.
         */
        @Override
        public byte[] getBody() {
            if (bodyMessage != null)
                return bodyMessage.toByteArray();
            return null;
        }

        /**
         * Only cache headers are parsed here; decoding waits for deliverResponse, so malformed
         * protobuf surfaces there as a ParseError instead.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * Merges the bytes into a fresh builder from the template, so the delivered object has the
         * template's type; malformed bytes throw before the listener is called.
         */
        private void deliverParsed(ByteString data) throws InvalidProtocolBufferException {
            if (listener2 != null) {
                ApiCallbacks.SuccessCallback successCallback;
                synchronized (lock) {
                    successCallback = listener2;
                }

                successCallback.onSuccess(prototype2.newBuilderForType().mergeFrom(data).build());
            }
        }

        @Override
        public void deliverResponse(byte[] response) {
            try {
                // Raw mode: the body is the message itself; otherwise it is wrapped in NetProtobuf.Response
                if (parseRaw2) {
                    deliverParsed(ByteString.copyFrom(response));

                } else {
                    // The envelope carries code, msg and data; data holds the real reply bytes.
                    NetProtobuf.Response netResponse = NetProtobuf.Response.parseFrom(response);

                    if (AppLogger.isEnabled()) {
                        // Integer division in thousands: a 7999-byte payload gives 7 and is
                        // printed in full, while 8000 bytes gives 8 and only the size is logged.
                        int size = netResponse.getData().size() / 1000;
                        if (size <= 7) {
                            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(netResponse));
                        } else {
                            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + size + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    if (netResponse.getCode() == DEFAULT_VALUE) {
                        deliverParsed(netResponse.getData());

                    } else {
                        // A non-success code never reaches the success callback; the server's code
                        // and msg are copied into the error.
                        YGServerError error = new YGServerError();
                        error.setErrorCode(netResponse.getCode());
                        error.setMessage(netResponse.getMsg());
                        deliverError(error);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                if (AppLogger.isEnabled()) {
                    e.printStackTrace();
                }
                // Both envelope and payload decode failures end here; the ParseError keeps the
                // original stack trace for the error callback.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }

        /**
         * A non-empty headerValue yields a map with that single header, in place of the superclass
         * headers; otherwise the superclass result is returned unchanged.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            if (!TextUtils.isEmpty(headerValue)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue);
                return headers;
            }
            return super.getHeaders();
        }
    }
}
