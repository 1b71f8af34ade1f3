/*
 * Exposes a PackageInfo's versionName as a VersionInfo, read once at construction.
 */
package device.info

import android.content.pm.PackageInfo

import androidx.annotation.VisibleForTesting

@VisibleForTesting
class PackageVersion(packageInfo: PackageInfo) : VersionInfo {
    override val versionName: String? = packageInfo.versionName
}
