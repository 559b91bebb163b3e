package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ren.yale.android.cachewebviewlib.CacheType;

public class CacheInterceptor implements Interceptor {

    // 强制缓存的资源保存一年
    private static final long FORCE_MAX_AGE_SECONDS = 365L * 24 * 60 * 60;

    public CacheInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String value = request.header(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Response originResponse = chain.proceed(request);

        if (!TextUtils.isEmpty(value) && value.equals(CacheType.NORMAL.ordinal() + "")) {
            return originResponse;
        }

        return originResponse.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "max-age=" + FORCE_MAX_AGE_SECONDS)
                .build();

    }


}
