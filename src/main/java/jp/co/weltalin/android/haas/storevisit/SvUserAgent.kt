package jp.co.weltalin.android.haas.storevisit

import android.content.Context
import android.os.Build

/**
 * The User-Agent the store-visit SDK sends to its servers: the host app and its version, then the
 * device, e.g. "com.example.app/1.2.0 (Android 14; Pixel 8) HaasSdk/3.1.0".
 */
fun Context.svUserAgent(): String {
    val version = runCatching {
        packageManager.getPackageInfo(packageName, 0).versionName
    }.getOrNull().orEmpty()
    return "$packageName/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) HaasSdk/3.1.0"
}
