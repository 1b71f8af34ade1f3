/*
 * OkHttp interceptor that casts the chain to RealInterceptorChain and passes that chain's current
 * request on unchanged, returning the downstream response.
 */
package app.auth;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ProceedInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // 受け取ったリクエストのまま次へ進める
        return ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request());
    }
}
