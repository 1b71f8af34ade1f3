/*
 * Reacts to a Picasso load into the station screen's status image. Success logs an info/img event,
 * makes the image clickable through ClickActionListener and shows the status text; failure
 * disables clicks and swaps in a fallback drawable. Either path stops early when the fragment's
 * binding is null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import ads.feedback.ClickActionListener

class LineMapLoadCallback(val fragment: StationInfoFragment) : Callback {
    override fun onSuccess() {
        if (fragment.binding == null) {
            return
        }
        StationInfoFragment.sendLog(fragment, "info", arrayOf("img"), intArrayOf(0))
        fragment.binding!!.statusImage.isClickable = true
        fragment.binding!!.statusImage.setOnClickListener(ClickActionListener(fragment, 1))
        fragment.binding!!.statusText.visibility = View.VISIBLE
    }

    override fun onError(e: Exception) {
        if (fragment.binding == null) {
            return
        }
        fragment.binding!!.statusImage.isClickable = false
        fragment.binding!!.statusImage.setImageResource(R.drawable.img_loading_linemap_detail)
    }
}
