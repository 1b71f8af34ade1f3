package jp.co.weltalin.cybevio.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import jp.co.weltalin.cybevio.data.DataManager;

/**
 * 他のアプリに、この端末に保存した共有ログイン情報を渡すサービスです。
 * GetSharedData / SaveSharedData / DeleteSharedIdToken がこのクラス名でバインドします。
 */
public class SharedDataService extends Service {

    private final ISharedDataService.Stub binder = new ISharedDataService.Stub() {
        @Override
        public SharedData getSharedData() {
            DataManager dataManager = DataManager.getInstance();
            return new SharedData(dataManager.loadV1SharedIdToken(SharedDataService.this),
                    dataManager.loadSharedSnonce(SharedDataService.this),
                    dataManager.loadV2SharedIdToken(SharedDataService.this));
        }

        @Override
        public void saveSharedData(SharedData sharedData) {
            if (sharedData == null) {
                return;
            }
            DataManager dataManager = DataManager.getInstance();
            if (!TextUtils.isEmpty(sharedData.getSharedSnonce())) {
                dataManager.saveSharedSnonce(SharedDataService.this, sharedData.getSharedSnonce());
            }
            if (!TextUtils.isEmpty(sharedData.getV1SharedIdToken())) {
                dataManager.saveV1SharedIdToken(SharedDataService.this, sharedData.getV1SharedIdToken());
            }
            if (!TextUtils.isEmpty(sharedData.getV2SharedIdToken())) {
                dataManager.saveV2SharedIdToken(SharedDataService.this, sharedData.getV2SharedIdToken());
            }
        }

        @Override
        public void deleteSharedIdToken() {
            DataManager dataManager = DataManager.getInstance();
            dataManager.deleteV1SharedIdToken(SharedDataService.this);
            dataManager.deleteV2SharedIdToken(SharedDataService.this);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
