package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature.TransitSearchInfo.TransitSearchInfoType
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 駅/バス停/場所の入力欄。入力された文字で候補を検索し、結果をリスナーに渡す。
 * The lookup runs only while an adapter is set, so text set with the adapter cleared opens no
 * suggestions.
 */
class AutoCompleteSuggestTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatAutoCompleteTextView(context, attrs) {

    interface Listener {
        fun onSuggestItems(items: ArrayList<*>, isL2: Boolean)
        fun onSuggestShown()
        fun onSuggestDismissed()
        fun onSearchSubmitted(isL2: Boolean)
        fun onTextChanged(text: String?)
    }

    var suggestListener: Listener? = null

    /** The lookup still running. Replacing it cancels the previous one. */
    var pendingSuggest: Call<PoiSearchData>? = null
        set(value) {
            field?.cancel()
            field = value
        }

    val defaultAdapter: InputSuggestListAdapter =
        InputSuggestListAdapter(context, InputActivity.PageType.ALL, null, null, null, "", false, null)

    private var suggestAdapter: InputSuggestListAdapter? = defaultAdapter
    private var resultNum = 10
    private var mode = 3

    /** The last position fix, latitude then longitude. */
    var currentLatLon: DoubleArray? = null
        private set

    init {
        addTextChangedListener(SuggestTextWatcher())
    }

    /** The number of candidates each section shows; one lookup asks for all of them. */
    fun setResultNum(nums: IntArray) {
        resultNum = nums.sum()
    }

    /** 1 and 2 look up stations and bus stops, 6 rails, any other mode every place. */
    fun setMode(newMode: Int) {
        mode = newMode
    }

    fun setCurrentLatLon(latLon: DoubleArray) {
        currentLatLon = latLon
    }

    fun <T : InputSuggestListAdapter?> setAdapter(adapter: T) {
        suggestAdapter = adapter
    }

    private fun suggest(text: String) {
        val poiSearch = PoiSearch()
        val call = when (mode) {
            1, 2, 6 -> poiSearch.searchStationWithCondition(text, resultNum.toString(), PoiSearch.PoiSearchCondition.Or)
            else -> poiSearch.searchSpot(1, text, resultNum.toString())
        }
        pendingSuggest = call
        call.enqueue(SuggestCallback(call))
    }

    private inner class SuggestTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString()
            suggestListener?.onTextChanged(text)
            if (text.isNullOrEmpty()) {
                pendingSuggest = null
                suggestListener?.onSuggestDismissed()
            } else if (suggestAdapter != null) {
                suggest(text)
            }
        }
    }

    private inner class SuggestCallback(private val request: Call<PoiSearchData>) : Callback<PoiSearchData> {
        override fun onResponse(call: Call<PoiSearchData>, response: Response<PoiSearchData>) {
            // A lookup replaced by a newer one is dropped.
            if (request !== pendingSuggest) {
                return
            }
            pendingSuggest = null
            val features = response.body()?.features
            // No candidates: the keyword itself is submitted, which shows the free-word row.
            if (features.isNullOrEmpty()) {
                suggestListener?.onSearchSubmitted(false)
                return
            }
            val items = ArrayList<StationData>()
            for (feature in features) {
                val station = PoiSearch.toStationData(feature)
                when (TransitSearchInfoType.valueOf(feature.transitSearchInfo?.type)) {
                    TransitSearchInfoType.Station -> {
                        station.type = 1
                        station.naviType = 1
                    }
                    TransitSearchInfoType.Bus -> {
                        station.type = 2
                        station.naviType = 32
                    }
                    else -> {
                        station.type = 3
                        station.naviType = 128
                    }
                }
                items.add(station)
            }
            suggestListener?.onSuggestItems(items, false)
            suggestListener?.onSuggestShown()
        }

        override fun onFailure(call: Call<PoiSearchData>, t: Throwable) {
            if (request !== pendingSuggest) {
                return
            }
            pendingSuggest = null
            suggestListener?.onSearchSubmitted(false)
        }
    }
}
