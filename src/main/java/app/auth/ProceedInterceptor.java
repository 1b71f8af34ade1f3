package app.auth;

import net.eltaria.m;

import okhttp3.r_2;

import tk.f;

public final class ProceedInterceptor implements m {

    /**
     * Passes the chain's current request on unchanged and returns whatever the chain responds.
     */
    @Override
    public final r_2 intercept(m.a_2 chain) {
        // 受け取ったリクエストのまま次へ進める
        return ((f) chain).a(((f) chain).e);
    }
}
