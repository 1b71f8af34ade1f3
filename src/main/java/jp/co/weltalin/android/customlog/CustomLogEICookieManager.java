package jp.co.weltalin.android.customlog;

import android.content.Context;

import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * 端末識別用の EICookie（送信時の x-z-equipmentid となる B Cookie）を生成、同期、取得する。
 */
public final class CustomLogEICookieManager {
    public final Context context;
    public CustomLogEICookieManagerListener listener;

    public CustomLogEICookieManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCustomLogEICookieManagerListener(CustomLogEICookieManagerListener listener) {
        this.listener = listener;
    }

    /** 共有の B Cookie がなければ作成する */
    public void generateEICookie() {
        if (listener != null) listener.onGenerateStart();
        try {
            synchronized (CustomLogUtil.class) {
                if (YJPvLibrary.getInstance().getSharedBCookieFromPreferences(context) == null) {
                    CustomLogUtil.initSharedBCookie(context);
                }
            }
            if (listener != null) listener.onGenerateSuccess();
        } catch (Exception e) {
            CustomLogUtil.logException("CustomLogEICookieManager.generateEICookie", e);
            if (listener != null) listener.onGenerateFail(new CustomLogEICookieManagerErrorInfo(e.toString()));
        }
    }

    /** 共有の B Cookie をアプリの B Cookie に写す */
    public void startEICookieSync() {
        YJPvLibrary.getInstance().copySharedBCookieToAppBCookie(context);
    }

    /** アプリの B Cookie、未生成なら null */
    public String getEICookie() {
        return context.getSharedPreferences(YJPvLibrary.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(YJPvLibrary.KEY_APP_BCOOKIE, null);
    }
}
