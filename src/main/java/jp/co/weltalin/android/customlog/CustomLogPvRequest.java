package jp.co.weltalin.android.customlog;

import android.content.Context;

/**
 * ページビュー送信の端末情報。EI-Cookie は {@link CustomLogEICookieManager} から読みます。
 */
public final class CustomLogPvRequest {
    private final CustomLogEICookieManager eiCookieManager;

    public CustomLogPvRequest(Context context) {
        eiCookieManager = new CustomLogEICookieManager(context);
    }

    public String getEICookie() {
        return eiCookieManager.getEICookie();
    }
}
