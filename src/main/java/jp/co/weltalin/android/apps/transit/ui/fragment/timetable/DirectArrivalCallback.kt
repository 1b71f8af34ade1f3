/*
 * Receives the Retrofit result for the direct-arrival bus stop list and fills
 * ArrivalBusStopListFragment's views. On failure it shows an error dialog whose retry action calls
 * checkNetwork and whose close action is a CloseListener. On a response it groups the items into
 * the fragment's sections map by the first character of each yomi, passes the map to the search
 * view and installs a new section adapter. A missing or empty list shows the end label instead.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface
import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.timetable.DirectArrivalData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.dialogs.DialogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 直通到着バス停の一覧を取得した結果を画面に反映するコールバッククラス
 */
class DirectArrivalCallback(
    private val fragment: ArrivalBusStopListFragment
) : Callback<DirectArrivalData> {
    override fun onFailure(call: Call<DirectArrivalData>, t: Throwable) {
        // No dialog is shown once the fragment has no activity.
        fragment.activity?.let {
            DialogHelper.showErrorDialogWithCancel(it,
                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_bus_stop),
                    DialogInterface.OnClickListener { _, _ -> fragment.checkNetwork() },
                    CloseListener(fragment))

        }
    }

    override fun onResponse(call: Call<DirectArrivalData>, response: Response<DirectArrivalData>) {
        val data = response.body()
        // Nothing is updated when the binding is null. A null body, as Retrofit returns for an
        // unsuccessful response, takes the end-label branch.
        fragment.binding?.let {
            val directArrivalItems = data?.directArrivalItems
            val containerLayout = it.containerLayout
            val endLabel = it.endLabel
            // 一覧の中身がある場合
            if (directArrivalItems != null && directArrivalItems.isNotEmpty()) {
                endLabel.visibility = View.GONE
                containerLayout.visibility = View.VISIBLE
                data?.directArrivalItems?.forEach { station ->
                    val first = station.yomi.substring(0, 1)
                    // Items are appended to any list already stored under that key, so yomi "abc"
                    // and "axy" both land in the "a" list; sections is not cleared here.
                    val list = fragment.sections[first] ?: ArrayList()
                    list.add(station)
                    fragment.sections[first] = list
                }
                it.searchView.setData(fragment.sections)
                val sectionList = it.sectionList
                sectionList.setOnItemClickListener(fragment.ItemClickListener())
                // The adapter is kept on the fragment as well as set on the list.
                val adapter = fragment.StationSectionAdapter()
                fragment.adapter = adapter
                sectionList.adapter = adapter
            } else {
                endLabel.visibility = View.VISIBLE
                containerLayout.visibility = View.GONE
            }
        }
    }
}
