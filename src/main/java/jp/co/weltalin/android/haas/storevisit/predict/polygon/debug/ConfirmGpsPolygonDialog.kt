/*
 * Builds a debug alert dialog that reports the network traffic figures stored in SdkPreferences:
 * the byte count in megabytes, its share of a 5 MB figure, the expiry time and whether Wi-Fi is in
 * use.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.debug

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import jp.co.weltalin.android.haas.core.util.isUsingWifi
import jp.co.weltalin.android.haas.core.util.toDateString
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences

class ConfirmGpsPolygonDialog : DialogFragment() {

    /**
     * Created lazily because requireContext() only succeeds once the fragment is attached, which
     * holds by the time onCreateDialog runs.
     */
    private val preferences by lazy { SdkPreferences(requireContext()) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //ネットワークのデータ使用量
        val size = preferences.networkTraffic
        // The byte count is converted to megabytes, so 2621440 bytes gives 2.500 MB.
        val sizeMb = size / 1024f / 1024f
        val sizeText = "%.3f MB".format(sizeMb)
        // 5MB (5242880 バイト) に対する割合
        val percentText = "%.2f".format(preferences.networkTraffic * 100.0 / 5242880)
        val messageNetworkTraffic = listOf(
            "[networkTraffic]",
            "size : $sizeText  ($percentText%)",
            "expired : ${preferences.networkTrafficExpiredTime.toDateString()}",
            "usingWifi : ${requireContext().isUsingWifi()}"
        ).joinToString("\n")


        //ここからダイアログ表示

        val message = listOf(
            messageNetworkTraffic
        ).joinToString("\n")
        // No buttons are set, so the dialog only shows the assembled text.
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.haas_sdk_gps_polygon)
            .setMessage(message)
            .create()
    }

}
