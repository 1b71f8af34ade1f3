/*
 * Reads the advertising ID and the limit-ad-tracking flag through AdvertisingIdClient, using the
 * context held by the CustomLogManager singleton. fetchAdvertisingId fills both public fields on
 * success. When called on the main thread, or on any failure, it sets both fields to null.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google Play Services から広告 ID を取得するクラス。
 */
public final class AdvertisingIdFetcher {

    /**
     * アプリの Context
     */
    public Context context;

    /**
     * 広告 ID
     */
    public String advertisingId;

    /**
     * トラッキングを無効にするフラグ
     */
    public Boolean limitAdTracking;

    /**
     * コンストラクタ。
     */
    public AdvertisingIdFetcher() {
        context = null;
        advertisingId = null;
        limitAdTracking = null;
        // The context is read once at construction, so the manager must already hold one by then.
        context = CustomLogManager.getInstance().context;
    }

    /**
     * Google Play Services から広告 ID を取得します。メインスレッドからは取得できません。
     */
    public void fetchAdvertisingId() {
        try {
            // getAdvertisingIdInfo blocks, so the call is made only off the main looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    final AdvertisingIdClient.Info idInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // A null result leaves the fields as they were before the call.
                    if (idInfo != null) {
                        advertisingId = idInfo.getId();
                        limitAdTracking = idInfo.isLimitAdTrackingEnabled();
                        CustomLogUtil.logInfo("GooglePlayService AdvertisingID 取得成功 : " +
                                advertisingId);
                    }
                } catch (final Exception e) {
                    CustomLogUtil.logWarning("GooglePlayService AdvertisingID 取得失敗");
                    CustomLogUtil.logInfo(CustomLogUtil.getStackTraceString(e));
                    advertisingId = null;
                    limitAdTracking = null;
                }
            } else {
                CustomLogUtil.logWarning("GooglePlayService メインスレッドからは呼び出せません。");
                advertisingId = null;
                limitAdTracking = null;
            }
        } catch (final Throwable e) {
            // Because this catches Throwable, Errors as well as Exceptions end here and leave both
            // fields null.
            CustomLogUtil.logInfo("GooglePlayService から AdvertisingID 取得に失敗");
            CustomLogUtil.logInfo(CustomLogUtil.getStackTraceString(e));
            advertisingId = null;
            limitAdTracking = null;
        }
    }
}
