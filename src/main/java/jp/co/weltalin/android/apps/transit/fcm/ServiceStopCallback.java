/*
 * Clears the rail-fetch action from PushMelribexService's pending actions once a push settings
 * request ends, whether by message, error or finish, and stops the service when that leaves no
 * actions.
 */
package jp.co.weltalin.android.apps.transit.fcm;

/**
 * プッシュ設定完了後にサービスを終了させるコールバック.
 */
public final class ServiceStopCallback implements PushSettingsManager.SettingCallback {
    public final PushMelribexService service;

    public ServiceStopCallback(PushMelribexService service) {
        super();
        this.service = service;
    }

    @Override
    public void showMessage(String cont, String email) {
        this.service.actions.remove("jp.co.weltalin.android.apps.transit.PushMelribexService.ACTION_ON_GET_RAIL");
        // Other pending actions keep the service alive, so stopSelf is reached only by the last
        // finishing one.
        if (this.service.actions.isEmpty()) {
            this.service.stopSelf();
        }
    }

    @Override
    public void showError(int code, String message, String description, String erh) {
        this.service.actions.remove("jp.co.weltalin.android.apps.transit.PushMelribexService.ACTION_ON_GET_RAIL");
        if (this.service.actions.isEmpty()) {
            this.service.stopSelf();
        }
    }

    @Override
    public void onFinished() {
        this.service.actions.remove("jp.co.weltalin.android.apps.transit.PushMelribexService.ACTION_ON_GET_RAIL");
        if (this.service.actions.isEmpty()) {
            this.service.stopSelf();
        }
    }
}
