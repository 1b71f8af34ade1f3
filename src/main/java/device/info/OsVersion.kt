/*
 * Reads the Android release string once, when the object is first initialized.
 */
package device.info

import android.os.Build

import androidx.annotation.VisibleForTesting

@VisibleForTesting
object OsVersion {
    val release = Build.VERSION.RELEASE
}
