/*
 * Retrofit callback for the request that keeps a spot. A response and a 409 ApiFailException both
 * finish through SpotDetailFragment.onClipAdded. Any other failure shows a warning snackbar and
 * refreshes the fragment's header. The snackbar text is the exception's userMessage when present,
 * else a fixed resource string.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpotDetailKeepCallback(val fragment: SpotDetailFragment) :
    Callback<KeepItemData> {
    override fun onFailure(call: Call<KeepItemData>, t: Throwable) {
        val f = fragment
        // The when yields null for 409, so the let block below skips both the snackbar and the
        // header refresh.
        val msg = when {
            // This 409 check must stay before the general ApiFailException branch, or a 409 would
            // show an error instead of counting as added.
            t is ApiFailException && t.code == 409 -> {
                // 409 error response
                SpotDetailFragment.onClipAdded(fragment)
                null
            }

            t is ApiFailException -> {
                // Null and empty are treated alike, so both fall back to the resource string.
                if (t.userMessage.isNullOrEmpty()) {
                    ResourceTimeUtils.getStringRes(R.string.err_msg_title_registered)
                } else {
                    t.userMessage
                }
            }

            else -> {
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_registered)
            }

        }
        msg?.let {
            f.showSnackbar(
                R.drawable.yj_transit_poi_end_place_riff_icon_alert_warning,
                it,
                null,
                null
            )
            f.refreshHeader()
        }
    }

    override fun onResponse(call: Call<KeepItemData>, response: Response<KeepItemData>) {
        // Retrofit calls this for every HTTP response, including error status codes, so each one
        // is handled as an added clip.
        SpotDetailFragment.onClipAdded(fragment)
    }
}
