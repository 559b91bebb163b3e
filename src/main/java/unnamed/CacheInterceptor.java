/*
 * OkHttp interceptor that forwards each request unchanged and, depending on one request header,
 * returns either the network response itself or a copy built from it.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ren.yale.android.cachewebviewlib.CacheType;

public class CacheInterceptor implements Interceptor {


    public CacheInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String value = request.header(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Response originResponse = chain.proceed(request);

        // Matches only when the header is the decimal text of CacheType.NORMAL's ordinal.
        if (!TextUtils.isEmpty(value) && value.equals(CacheType.NORMAL.ordinal() + "")) {
            return originResponse;
        }

        return originResponse.newBuilder()
                .build();

    }


}
