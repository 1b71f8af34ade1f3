/*
 * Reads two device details through the Application: the active network's type name and an
 * installed package's version name. getNetworkTypeName queries ConnectivityManager only when the
 * given package holds ACCESS_NETWORK_STATE, and returns "NA" otherwise. getPackageInfo looks up
 * the package, wraps the result in PackageVersion, and on any failure logs it and returns null.
 */
package device.info

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build

import app.transit.log.Logger2

import com.google.android.material.motion.a_2

class NetworkHelper(private val application: Application) {
    private val packageManager: PackageManager = application.packageManager

    fun getNetworkTypeName(packageName: String): String {
        val networkTypeName = if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", packageName) == PackageManager.PERMISSION_GRANTED) {
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo

            // A missing active network, a disconnected one or a blank type name all end in "NA".
            if (activeNetwork?.isConnected == true) {
                if (!activeNetwork.typeName.isBlank()) activeNetwork.typeName else null
            } else null
        } else null

        return networkTypeName ?: "NA"
    }

    fun getPackageInfo(packageName: String): VersionInfo? {
        return runCatching {
            // API 33 and above take their flags from a_2.a(); older levels pass 0.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                val flags = a_2.a()
                packageManager.getPackageInfo(packageName, flags)
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }

            PackageVersion(packageInfo)
        }.onFailure { exception ->
            Logger2.logError("Failed to get package info caused by: ${exception.message}", exception)
        }.getOrNull()
    }
}
