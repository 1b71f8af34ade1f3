package app.location.parcel;

import android.content.Context;

import java.util.List;

import jp.co.weltalin.cybevio.core.util.PackageUtil;

/**
 * The installed apps that share the login data.
 */
public final class SharedDataApps {

    private SharedDataApps() {
    }

    public static List<String> findPackages(Context context) {
        return PackageUtil.getInstalledYahooPackageList(context);
    }
}
