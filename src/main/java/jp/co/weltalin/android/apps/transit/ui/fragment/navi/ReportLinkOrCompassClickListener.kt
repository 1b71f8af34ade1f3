package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.AppUtil

/**
 * 「乗換案内詳細画面」の「不具合を報告」のクリックリスナーです。<br></br>
 */
class ReportLinkOrCompassClickListener(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Type 0 opens the report page for a SearchResultDetailFragment.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // 「不具合を報告」を実行します。
                val fragment = target as SearchResultDetailFragment
                val context = fragment.requireContext()

                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                var url = "https://support.transit.example/voc/s/transit-appandroid-report"
                // The base URL is passed through AppUtil.buildFeedbackUrl with "searchresult"
                // before it is opened.
                url = AppUtil.buildFeedbackUrl(context, url, "searchresult")
                intent.data = Uri.parse(url)

                // The activity can disappear between resolveActivity and startActivity, so both
                // the missing handler and the caught exception show the same toast.
                if (intent.resolveActivity(context.packageManager) != null) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
                }

            }
            // The other type was the map SDK's own compass click (CompassViewImpl and its camera internals, which the
            // checkout lacks); nothing here makes a ReportLinkOrCompassClickListener of another type.
            else -> throw UnsupportedOperationException()
        }
    }

}
