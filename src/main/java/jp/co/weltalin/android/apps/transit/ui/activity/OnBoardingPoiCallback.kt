/*
 * Handles the Retrofit response of the onboarding POI search. It collects up to three distinct
 * rail lines from the returned features' station info as Bundles, then builds a vertical
 * CheckItemsLayout with one pre-checked row per line and puts it in the activity's button layout.
 * The layout is stored in activity.mCheckListViewOnBoarding, which OnBoardingCheckListener later
 * reads to enable the next button. A network failure, a null body or finding no usable line all
 * end in activity.showNoResult().
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.ui.CheckItemsLayout
import app.weather.ui.CheckedChangeDispatcher
import app.weather.ui.NoOpLayoutListener
import app.weather.ui.ShowOnLayoutListener
import ad.inline.player.ToggleClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnBoardingPoiCallback(
    private val activity: OnBoardingActivity
) : Callback<PoiSearchData> {
    override fun onFailure(call: Call<PoiSearchData>?, t: Throwable) {
        t.printStackTrace()
        activity.showNoResult()
    }

    override fun onResponse(
        call: Call<PoiSearchData>,
        response: Response<PoiSearchData>
    ) {
        val poiSearchData: PoiSearchData? = response.body()
        if (poiSearchData != null) {
            val bundleArrayLists = ArrayList<Bundle>()
            // Collect up to three distinct rail lines from the stations' timetable info
            if (poiSearchData.features != null && !poiSearchData.features.isEmpty()) {
                val features = poiSearchData.features
                featureLoop@ for (feature in features) {
                    // A feature whose transit info, detail, station info or melriBex list is null
                    // is skipped.
                    val melriBexList = feature.transitSearchInfo?.detail?.stationInfo?.melriBex ?: continue
                    val size = melriBexList.size
                    var index = 0
                    while (index < size) {
                        val poiMelriBex = melriBexList[index]
                        var isRegistered = false
                        // An entry missing its rail code or rail range code is ignored and does
                        // not count toward the three.
                        if (poiMelriBex.railCode != null && poiMelriBex.railRangeCode != null) {
                            // Duplicates are found by a linear scan over the bundles collected so
                            // far, matching both RailCode and RailRangeCode; the name is not
                            // compared. For example, entries (A,1), (A,1) and (A,2) yield two
                            // bundles.
                            if (bundleArrayLists.isNotEmpty()) {
                                val it = bundleArrayLists.iterator()
                                while (true) {
                                    if (!it.hasNext()) {
                                        isRegistered = false
                                        break
                                    }
                                    val registered = it.next()
                                    if (registered.getString("RailCode") == poiMelriBex.railCode && registered.getString(
                                            "RailRangeCode"
                                        ) == poiMelriBex.railRangeCode
                                    ) {
                                        isRegistered = true
                                        break
                                    }
                                }
                            }
                            if (!isRegistered) {
                                val bundle = Bundle()
                                bundle.putString("Name", poiMelriBex.railName)
                                bundle.putString("RailCode", poiMelriBex.railCode)
                                bundle.putString("RailRangeCode", poiMelriBex.railRangeCode)
                                bundleArrayLists.add(bundle)
                                // The labeled break leaves both loops as soon as three lines are
                                // collected, so later features are never read.
                                if (bundleArrayLists.size == 3) {
                                    break@featureLoop
                                }
                            }
                        }
                        ++index
                    }
                }
            }
            if (bundleArrayLists.size != 0) {
                val checkItemsLayout = CheckItemsLayout(activity)
                val inflater: LayoutInflater = LayoutInflater.from(activity)
                checkItemsLayout.inflater = inflater
                activity.mCheckListViewOnBoarding = checkItemsLayout
                // Orientation 1 is LinearLayout.VERTICAL, so the rows stack top to bottom.
                checkItemsLayout.setOrientation(1)
                val bundleIterator = bundleArrayLists.iterator()
                var count = 0
                while (bundleIterator.hasNext()) {
                    // This cap of three repeats the collection limit, so the layout never has more
                    // than three rows.
                    if (count == 3) {
                        break
                    }
                    val bundle = bundleIterator.next()
                    val itemView: View = checkItemsLayout.inflater.inflate(R.layout.list_item_check_on_boarding, null)
                    val itemLayout: LinearLayout = itemView as LinearLayout
                    val textView = itemLayout.findViewById<TextView>(R.id.item_text)
                    val checkBox = itemLayout.findViewById<CheckBox>(R.id.item_check)
                    // Each row gets its own ShowOnLayoutListener on the global layout, built with
                    // the row, the check layout and a NoOpLayoutListener.
                    val layoutListener = ShowOnLayoutListener(
                        itemLayout, checkItemsLayout, NoOpLayoutListener()
                    )
                    itemLayout.getViewTreeObserver()
                        .addOnGlobalLayoutListener(layoutListener)
                    val clickListener: View.OnClickListener = ToggleClickListener(checkBox, 2)
                    itemLayout.setOnClickListener(clickListener)
                    // The bundle is kept as the row's tag, so the row still carries its rail name
                    // and codes.
                    itemLayout.setTag(bundle)
                    // The dispatcher is attached before setChecked(true), and every row starts out
                    // checked.
                    checkBox.setOnCheckedChangeListener(CheckedChangeDispatcher(checkItemsLayout))
                    checkBox.setChecked(true)
                    textView.setText(bundle.getString("Name"))
                    checkItemsLayout.addView(itemLayout)
                    ++count
                }
                // The listener is set only after all rows are added.
                val checkedChangeListener: CheckItemsLayout.CheckedChangeListener = OnBoardingCheckListener(activity)
                checkItemsLayout.setOnCheckedChangeListener(checkedChangeListener)
                val binding = activity.mBinding
                // The button layout is emptied first, so a repeated response replaces the earlier
                // check list instead of adding a second one.
                binding.buttonLayout.removeAllViews()
                binding.buttonLayout.addView(activity.mCheckListViewOnBoarding)
                binding.contentLayout.visibility = View.GONE
                binding.buttonLayout.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
            } else {
                activity.showNoResult()
            }
        } else {
            // A null body goes through onFailure with a null call, which prints this exception and
            // shows the no-result state.
            onFailure(null, Exception("localData is Null"))
        }
    }
}
