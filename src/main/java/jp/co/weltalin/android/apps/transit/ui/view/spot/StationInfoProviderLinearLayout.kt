/*
 * Shows the providers of a spot's information as a column of small text labels. setInfo pairs each
 * cassette configuration's header with its header URL and hands the pairs to createTextViews. It
 * builds one TextView per pair and styles it as a link that opens the URL when one is present, or
 * as plain secondary text otherwise.
 */
package jp.co.weltalin.android.apps.transit.ui.view.spot

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature

class StationInfoProviderLinearLayout : LinearLayout {
    private val inflater: LayoutInflater

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(context)
    }

    /**
     * [TextView]一覧を作成する
     */
    fun createTextViews(infoList: List<Pair<String, String?>>): ArrayList<TextView?> {
        // Sized to the input, so the result has exactly one view per pair and keeps their order.
        val result = ArrayList<TextView?>(infoList.size)
        for (info in infoList) {
            val txtview = TextView(context)
            txtview.text = info.first
            txtview.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                txtview.resources.getDimension(R.dimen.text_size_micro)
            )
            // A null or empty URL leaves the label without a click handler, so it does nothing
            // when tapped.
            if (!info.second.isNullOrEmpty()) {
                txtview.setOnClickListener {
                    // The URL is parsed only when the label is tapped and opened with an
                    // ACTION_VIEW intent from the view's context.
                    val uri = Uri.parse(info.second)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    txtview.context.startActivity(intent)
                }
                txtview.setTextColor(
                    ContextCompat.getColor(
                        txtview.context,
                        R.color.yj_transit_poi_end_text_link
                    )
                )
            } else {
                txtview.setTextColor(
                    ContextCompat.getColor(
                        txtview.context,
                        R.color.yj_transit_poi_end_text_secondary
                    )
                )
            }
            // isFallbackLineSpacing exists only from API 28, so older devices keep their default
            // spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                txtview.isFallbackLineSpacing = false
            }
            result.add(txtview)
        }
        return result
    }

    /**
     * Shows the spot's information providers, one label each, linking to its page when it has one.
     */
    fun setInfo(feature: Feature) {
        removeAllViews()
        // A missing search info or provider list becomes an empty list, which leaves the layout
        // empty after removeAllViews.
        val providers = feature.transitSearchInfo?.cassetteConfList.orEmpty().map { Pair<String, String?>(it.header, it.headerUrl) }
        createTextViews(providers).forEach { addView(it) }
    }
}
