/*
 * Implements Volley's HttpStack on top of an OkHttpClient. performRequest derives a client that
 * carries the request's timeout, then copies the headers. It sets the method and body through
 * setConnectionParametersForRequest and runs the call synchronously. The result is rebuilt as an
 * Apache BasicHttpResponse whose status line, entity and headers come from the OkHttp response.
 * The helpers are static and share no state, and the stored client is only read.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {

   
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // The one Volley timeout applies to read, connect and write alike, and the derived client
        // leaves the stored one unchanged.
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient client = this.client.newBuilder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder okhttpRequestBuilder = new okhttp3.Request.Builder();

        // Request headers go first, then additionalHeaders. addHeader appends, so a name present
        // in both maps is sent twice.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            okhttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
            okhttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        setConnectionParametersForRequest(okhttpRequestBuilder, request);
        // execute blocks the calling thread until the response arrives.
        okhttp3.Response okHttpResponse = client.newCall(okhttpRequestBuilder
                .url(request.getUrl()).build()).execute();

        ProtocolVersion protocolVersion = toProtocolVersion(okHttpResponse.protocol());
        BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, okHttpResponse.code(),
                okHttpResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(statusLine);
        // The entity wraps the live body stream, so the body is read only when Volley consumes the
        // entity.
        response.setEntity(toHttpEntity(okHttpResponse));

        Headers headers = okHttpResponse.headers();
        for (int i = 0, len = headers.size(); i < len; i++) {
            final String name = headers.name(i), value = headers.value(i);
            // Headers with a null name are skipped; values are copied as they are.
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }
        }

        return response;
    }


    /**
     * The content length is copied as reported, and OkHttp gives -1 when it is unknown. Only the
     * top-level part of the media type is kept, so text/html; charset=utf-8 becomes text.
     */
    private static HttpEntity toHttpEntity(okhttp3.Response response) throws IOException {

        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header(StringDecoder.decode(new byte[]{},new byte[]{})));

        if (body.contentType() != null) {
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }


    // 按请求方法编号设置 OkHttp 请求方法与请求体
    private static void setConnectionParametersForRequest(okhttp3.Request.Builder builder,
                                                          Request<?> request)
            throws IOException, AuthFailureError {
        // The codes follow Volley's Request.Method constants. Codes 5 and 6 set a method name
        // given as a string, with no body. Code -1 posts getPostBody only when it is non-null;
        // otherwise the builder keeps OkHttp's default GET. Any other code throws.
        switch (request.getMethod()) {
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(buildRequestBody(request));
                break;
            case 2:
                builder.put(buildRequestBody(request));
                break;
            case 3:
                builder.delete();
                break;
            case 6:
                builder.method(StringDecoder.decode(new byte[]{},new byte[]{}), null);
                break;
            case 7:
                builder.patch(buildRequestBody(request));
                break;
            case 4:
                builder.head();
                break;
            case 5:
                builder.method(StringDecoder.decode(new byte[]{},new byte[]{}), null);
                break;
            case -1:
                byte[] body = request.getPostBody();
                if (body != null) {
                    builder.post(RequestBody
                            .create(MediaType.parse(request.getPostBodyContentType()), body));
                }
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    /**
     * Returns null when the request has no body, and the caller passes that null straight to the
     * builder.
     */
    private static RequestBody buildRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            return null;
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }


    /**
     * SPDY_3 maps to version 3.1 and HTTP_2 to 2.0. Any other protocol constant falls out of the
     * switch and raises IllegalAccessError.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},new byte[]{}), 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},new byte[]{}), 1, 1);
            case SPDY_3:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},new byte[]{}), 3, 1);
            case HTTP_2:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},new byte[]{}), 2, 0);
        }

        throw new IllegalAccessError(StringDecoder.decode(new byte[]{},new byte[]{}));
    }

}
