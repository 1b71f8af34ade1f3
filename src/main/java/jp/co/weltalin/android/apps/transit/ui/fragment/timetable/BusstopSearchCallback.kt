package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import retrofit2.Call
import retrofit2.Response

/**
 * 周辺バス停検索の結果をバス停一覧に並べる。駅の検索結果と同じく maxListItems 件目以降は隠し、
 * 件数が maxVisibleItems を超えると「もっと見る」を出す。
 */
internal class BusstopSearchCallback(
    private val fragment: StationInfoListFragment,
    private val search: PoiSearch
) : CancellableCallback<PoiSearchData> {

    override fun onCanceled() {
        fragment.busSearching = false
    }

    override fun onFailure(call: Call<PoiSearchData>, t: Throwable) {
        fragment.busSearching = false
        fragment.showError(2)
    }

    override fun onResponse(call: Call<PoiSearchData>, response: Response<PoiSearchData>) {
        val data = response.body()
        fragment.busSearching = false
        val results = PoiSearch.toStationBundle(data, 2)
        if (data == null || results.size() < 1) {
            fragment.showError(2)
            return
        }
        fragment.busResultInfo = data.resultInfo
        if (fragment.activity == null) return

        val binding = fragment.binding
        binding.busstopSection.findViewById<TextView>(R.id.title_text).text =
            ResourceTimeUtils.getString(R.string.label_busstop)
        binding.busstopSection.visibility = View.VISIBLE

        if (data.resultInfo.count > fragment.maxVisibleItems) {
            binding.busstopMoreButton.visibility = View.VISIBLE
            if (!fragment.searching) {
                fragment.sendMoreLog(arrayOf("bus"), intArrayOf(0))
            }
            binding.busstopMoreButton.setOnClickListener { button ->
                val list = binding.busstopList
                for (i in 0 until list.childCount) {
                    list.getChildAt(i).visibility = View.VISIBLE
                }
                button.visibility = View.GONE
            }
        } else {
            binding.busstopMoreButton.visibility = View.GONE
        }

        val clickListener = fragment.StationClickListener()
        val inflater = fragment.inflater
        for (index in 0 until results.size()) {
            val station = results.getSerializable(index.toString()) as? StationData ?: continue
            if (station.id == null) continue

            val itemWrapper = LinearLayout(fragment.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            val itemView = inflater.inflate(R.layout.list_item_yomigana, null) as LinearLayout
            if (!station.kananame.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.hurigana).text = station.kananame
                itemView.findViewById<View>(R.id.hurigana).visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.maintext).text = station.name
            itemView.findViewById<TextView>(R.id.yomigana).text = station.prefName
            itemView.tag = station
            itemView.setOnClickListener(clickListener)
            itemWrapper.addView(itemView)
            itemWrapper.addView(inflater.inflate(R.layout.divider_horizontal_line, null) as ImageView)
            if (index >= fragment.maxListItems) {
                itemWrapper.visibility = View.GONE
            }
            binding.busstopList.addView(itemWrapper)
        }

        if (binding.busstopList.childCount == 0) {
            fragment.showError(2)
        }
    }
}
