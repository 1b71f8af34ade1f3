/*
 * Lays out one fare section, made of a summary list of the route's legs, a fare view and a spacer.
 * bindSection picks one entry from a WrappedCallaNixDataList, sets the summary's top margin by
 * whether the list is single, and passes the entry to the summary view and the fare view. It then
 * shows or hides the spacer by the charge flag. setReplacePrice and setDisplayOptions only forward
 * to the fare view. All three methods read binding, which is assigned only outside edit mode.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.CallaNixBinding
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.callanix.data.WrappedCallaNixDataList
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

class CallaNixSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomConstraintLayout(context, attrs, defStyle) {

    private lateinit var binding: CallaNixBinding

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_fare_module_section, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_section, this, true)
        }
    }

    /**
     * Passes the replacement price, key, dictionary and average flag to the fare view without
     * changing them.
     */
    fun setReplacePrice(trainReplacePriceData: TrainReplacePriceData, key: String, dict: String?, isAverage: Boolean) {
        binding.fareView.updateExpFare(trainReplacePriceData, key, dict, isAverage)
    }

    /**
     * Passes viewType, key and the activity listener to the fare view's showRetryView.
     */
    fun setDisplayOptions(viewType: Int?, key: String?, listener: CallaNixActivity) {
        binding.fareView.showRetryView(viewType, key, listener)
    }

    /**
     * position counts from 1 when the list holds several entries: position 1 reads dataList[0] and
     * position 3 reads dataList[2]. A single-entry list ignores position and uses element 0. An
     * empty list throws on any index.
     */
    fun bindSection(
        callaNixDataList: WrappedCallaNixDataList,
        position: Int,
        customLogger: ScreenLogger,
        savedIdPrefix: String?,
        listener: CallaNixActivity,
        isEnableCharge: Boolean,
        isEnableSyrorex: Boolean
    ) {
        val size = callaNixDataList.dataList.size
        val isSingle = size == 1
        val data = if (isSingle) {
            callaNixDataList.dataList[0]
        } else {
            callaNixDataList.dataList[position - 1]
        }

        // Only an entry with edges gets a summary. Without edges the summary view is set to GONE,
        // and nothing here makes it visible again.
        if (data.edges.isNotEmpty()) {
            val marginTopDp: Float
            // The dp value is turned into pixels by multiplying by density and truncating. 16dp at
            // density 3.0 gives 48px, and 13.42dp at density 2.0 gives 26px (26.84 truncated).
            if (isSingle) {
                marginTopDp = 13.42f
            } else {
                marginTopDp = 16f
            }

            (binding.summaryView.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.setMargins(
                    it.leftMargin,
                    (marginTopDp * context.resources.displayMetrics.density).toInt(),
                    it.rightMargin,
                    it.bottomMargin
                )
            }
            binding.summaryView.setSummaryData(data, callaNixDataList.dict, callaNixDataList.hasExpPrice, callaNixDataList.isAverage)
        } else {
            binding.summaryView.visibility = View.GONE
        }
        // The fare view is bound whether or not the entry has edges, and it receives the whole
        // wrapped list as well as the chosen entry.
        binding.fareView.bindFareData(data, callaNixDataList, isSingle, customLogger, savedIdPrefix, listener, isEnableSyrorex)
        binding.spacer.visibility = if (isEnableCharge) View.VISIBLE else View.GONE
    }
}
