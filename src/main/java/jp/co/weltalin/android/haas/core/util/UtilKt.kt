@file:JvmName("UtilKt")

package jp.co.weltalin.android.haas.core.util

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

// The SDK's helpers. Callers use some in both the plain and the extension form; each pair shares
// one body.

fun hasN(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

fun hasO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun hasQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun isLocationEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return LocationManagerCompat.isLocationEnabled(manager)
}

@JvmName("isLocationEnabledExt")
fun Context.isLocationEnabled(): Boolean = isLocationEnabled(this)

fun toDateString(time: Long): String = DateFormat.format("yyyy/MM/dd HH:mm:ss", time).toString()

@JvmName("toDateStringExt")
fun Long.toDateString(): String = toDateString(this)

fun isUsingWifi(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

@JvmName("isUsingWifiExt")
fun Context.isUsingWifi(): Boolean = isUsingWifi(this)

/**
 * A sister app is one signed with this app's own key; only those may read the shared shape data.
 */
fun isYahooApp(context: Context, packageName: String): Boolean =
    context.packageManager.checkSignatures(context.packageName, packageName) == PackageManager.SIGNATURE_MATCH

@JvmName("isYahooAppExt")
fun Context.isYahooApp(packageName: String): Boolean = isYahooApp(this, packageName)

/**
 * The installed sister apps (this app included), in the package manager's order.
 */
fun getInstalledYahooApps(context: Context): List<String> =
    context.packageManager.getInstalledApplications(0).map { it.packageName }.filter { isYahooApp(context, it) }

@JvmName("getInstalledYahooAppsExt")
fun Context.getInstalledYahooApps(): List<String> = getInstalledYahooApps(this)

/**
 * Debug logs are kept only in a debuggable build of the app.
 */
fun isInternalApp(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

@JvmName("isInternalAppExt")
fun Context.isInternalApp(): Boolean = isInternalApp(this)

fun Location.isMocked(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) isMock else @Suppress("DEPRECATION") isFromMockProvider

val Location.isMocked: Boolean
    @JvmName("isMockedLocation") get() = isMocked()

/**
 * Three decimal places, as the earlier generation stored them.
 */
fun roundLatLng(value: Double): Double = Math.rint(value * 1000.0) / 1000.0

fun accessFineLocation(context: Context): Int =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

fun accessCoarseLocation(context: Context): Int =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Before Android Q background access came with the foreground permission.
 */
fun accessBackgroundLocation(context: Context): Int =
    if (hasQ()) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
        accessCoarseLocation(context).coerceAtLeast(accessFineLocation(context))
    }

fun isFineLocationGranted(context: Context): Boolean =
    accessFineLocation(context) == PackageManager.PERMISSION_GRANTED

fun isCoarseLocationGranted(context: Context): Boolean =
    accessCoarseLocation(context) == PackageManager.PERMISSION_GRANTED

fun isBackgroundLocationGranted(context: Context): Boolean =
    accessBackgroundLocation(context) == PackageManager.PERMISSION_GRANTED
