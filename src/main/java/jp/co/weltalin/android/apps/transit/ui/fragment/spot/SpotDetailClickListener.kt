/*
 * Dispatches a click by the integer type. Type 0 reads the detail URL from the
 * SpotDetailFragment's feature and opens it in a browser with a tag string. Any other type calls
 * the target as a function that takes the clicked view.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.DateUtils as DialogActionHelper
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class SpotDetailClickListener(
    private val target: Any,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val f = (target as SpotDetailFragment)
                val feature = f.mFeature
                val url = feature.transitSearchInfo?.property?.detailUrl
                // A null at any step of the transitSearchInfo, property, detailUrl chain makes the
                // click do nothing.
                if (url != null) {
                    val context = f.activity
                    DialogActionHelper.openBrowser(
                        context,
                        url,
                        ResourceTimeUtils.getStringRes(R.string.ybrowser_frtag)
                    )
                }
            }

            else -> {
                // Generic erasure means only the function shape is checked here, not its parameter
                // types; a target that is not a function throws ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val f = target as ((v: View?) -> Unit)
                f(v)
            }
        }
    }
}
