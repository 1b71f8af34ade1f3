/*
 * Builds a debug alert dialog that shows network-traffic figures from SdkPreferences: megabytes
 * used, that amount as a percentage of 5 × 1024 × 1024 bytes, the expiry time, and whether Wi-Fi
 * is in use. The text is assembled only when onCreateDialog runs, so the preferences are read once
 * the fragment is attached.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.debug

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.haas.core.util.isUsingWifi
import jp.co.weltalin.android.haas.core.util.toDateString
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.polygon.data.SdkPreferences

internal class ConfirmGpsPolygonDialog : DialogFragment() {

    /**
     * Recomputed on every read. It calls requireContext, so it is only valid while the fragment is
     * attached.
     */
    private val message: String
        get() {
            val size = "size : ${"%.3f MB".format(preferences.networkTraffic / 1024f / 1024F)}  "
            // For example, 2,621,440 bytes gives 100 × 2621440 / 5242880 = 50.00, shown as
            // "(50.00%)".
            val rate = java.lang.String.format(
                "%.2f",
                100 * preferences.networkTraffic.toDouble() / (5 * 1024 * 1024)
            )
            val rateStr = "($rate%)"
            val expired =
                "expired : ${toDateString(preferences.networkTrafficExpiredTime)}"
            val usingWifi = "usingWifi : ${isUsingWifi(requireContext())}"

            val networkTrafficStr = "[networkTraffic]"
            return "$networkTrafficStr\n$size$rateStr\n$expired\n$usingWifi"
        }

    /**
     * Lazy because requireContext throws before the fragment is attached.
     */
    private val preferences by lazy {
        SdkPreferences(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.gps_polygon)
            .setMessage(message)
            .create()
    }
}
