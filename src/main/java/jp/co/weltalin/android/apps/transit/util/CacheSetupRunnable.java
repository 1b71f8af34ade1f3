/*
 * Runs one-off storage setup in a fixed order: it first obtains the cipher store through
 * LocalStore.getCrypto, then calls syncAddress for each of the three AddressStore keys, and
 * finally moves the saved current location out of the current_location preferences into an
 * encrypted file.
 */
package jp.co.weltalin.android.apps.transit.util;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTopFragment;

/**
 * 暗号化ストアの準備とデータ移行を行うRunnable
 */
public final class CacheSetupRunnable implements Runnable {

    @Override
    public final void run() {
        // 暗号化ストアを準備する
        LocalStore.getCrypto();

        // 各アドレスの同期処理
        AddressStore psmapStore = new AddressStore(TransitApplication.Companion.getInstance(), AddressStore.myAddressKey);
        psmapStore.syncAddress();
        psmapStore = new AddressStore(TransitApplication.Companion.getInstance(), AddressStore.workAddressKey);
        psmapStore.syncAddress();
        psmapStore = new AddressStore(TransitApplication.Companion.getInstance(), AddressStore.otherAddressKey);
        psmapStore.syncAddress();

        // 現在地情報をSharedPreferencesから暗号化ファイルへ移行する
        String[] prefKeysLoc = new String[] { "current_lat", "current_lon" };
        String[] prefKeysLocMetadata = new String[] { "current_expire" };
        String[] jsonKeysLocMetadata = new String[] { SpotTopFragment.EXPIRE_KEY };
        // LAT_LON_KEY is non-null, so lat and lon are joined as "lat,lon"; current_expire is
        // carried as a long under EXPIRE_KEY only when nonzero, and once the destination file
        // exists later runs return at once.
        LocalStore.migratePreferencesToFile(TransitApplication.Companion.getInstance(), "current_location", SpotTopFragment.LOCATION_FILE, prefKeysLoc, SpotTopFragment.LAT_LON_KEY, prefKeysLocMetadata, jsonKeysLocMetadata);
    }
}
