/*
 * Zero-argument function whose result depends on kind. Kind 0 builds the congestion timeline
 * service. Kind 1 triggers back navigation on the history edit screen and returns Unit. Any other
 * kind builds the app setting service against a fixed static host.
 */
package app.services;

import app.api.client.ServiceFactory;
import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.AppSetting;
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionTimeline;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity;

import kotlin.Unit;

public final class ServiceSupplier implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ServiceSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CongestionTimeline congestionTimeline = (CongestionTimeline) this.target;
                // The transit.api.server system property overrides the congestion server; if it is
                // unset, the default host is used.
                return congestionTimeline.createService(CongestionTimeline.CongestionTimelineService.class, true, true, System.getProperty("transit.api.server", "https://congestion.api.example"));
            case 1:
                HistoryEditActivity historyEditActivity = (HistoryEditActivity) this.target;
                // Returns Unit because the function must yield a value even though this branch
                // only has a side effect.
                historyEditActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default:
                AppSetting appSetting = (AppSetting) this.target;
                return appSetting.createService(AppSetting.AppSettingService.class, false, true, "https://static.example", false);
        }
    }
}
