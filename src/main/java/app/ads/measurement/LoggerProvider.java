/*
 * Supplies an analytics tracker on demand. It first makes sure the holder instance exists for the
 * application context, then briefly takes the MapSettingsBase class lock, then asks the shared
 * manager for a tracker. Any throwable raised while fetching the tracker is logged and turned into
 * a null result.
 */
package app.ads.measurement;

import analytics.AnalyticsManagerHolder;
import analytics.MapSettingsBase;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class LoggerProvider implements Function0 {
    @Override
    public final Object invoke() {
        // The call runs outside any try, so an exception here, including the NullPointerException
        // from getClass on a null instance, reaches the caller.
        AnalyticsManagerHolder.getInstance(TransitApplication.Companion.getContext()).getClass();
        try {
            // getClass acts as a null check; a NullPointerException here is swallowed and the
            // tracker lookup below still runs.
            AnalyticsManagerHolder.manager.getClass();
            // Waits until no other thread holds the MapSettingsBase lock.
            synchronized (MapSettingsBase.class) {
            }
        } catch (Throwable ignored) {
            // ignored
        }
        try {
            // A null manager or a failing lookup ends in the catch, so callers must handle a null
            // return.
            return AnalyticsManagerHolder.manager.getTracker("YOUR_LOGGER_ID");
        } catch (Throwable ignored) {
            MapSettingsBase.logError("\u4e88\u671f\u305b\u306c\u30b7\u30b9\u30c6\u30e0\u30a8\u30e9\u30fc\u306b\u3088\u308aLogger\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002");
            return null;
        }
    }
}
