/*
 * Feeds a sectioned, swipe-capable list on the place-input screen: a current-location section, a
 * nearest-stations section and a nearest-bus-stops section, each backed by one Bundle of
 * StationData. The init block fills labels and itemBundles in step, so a section index picks both
 * its header text and its data. The section-count, child-count and child-lookup overrides all read
 * those two lists. Rows with no name are drawn as no-result or location-unavailable messages.
 * Named rows outside the current-location section show a rough distance from the current location.
 */
package app.transit.list

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.HtmlCompat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import kotlin.math.floor

@StabilityInferred(parameters = 0)
class InputListAdapter(
    val context: Context,
    val hasGpsPermission: Boolean,
    pageType: InputActivity.PageType,
    val currentLocation: Bundle?,
    stationsOfHere: Bundle?,
    busStopsOfHere: Bundle?
) : SwipeListAdapter() {

    /**
     * Used to inflate the link and "more" rows that are plain TextViews.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Header text for each section, at the same index as its Bundle in itemBundles.
     * isCurrentLocationSection also matches on this text.
     */
    private val labels: MutableList<String> = ArrayList()

    /**
     * One Bundle per section, holding StationData serialized under the string keys "0", "1" and so
     * on, by row position.
     */
    private val itemBundles: MutableList<Bundle> = ArrayList()

    private val isSpotSearch =
        pageType === InputActivity.PageType.NO_SPOT || pageType === InputActivity.PageType.SPOT_SEARCH

    /**
     * True only when a currentLocation Bundle was passed but holds no entries.
     */
    private var isCurrentLocationEmpty = false

    init {
        // A null currentLocation leaves this false, so a missing Bundle follows the normal path
        // below.
        if (currentLocation?.isEmpty == true) {
            isCurrentLocationEmpty = true
        }

        // An empty current-location Bundle makes this the only section, even on spot-search pages.
        // That drops the nearest station and bus-stop sections.
        if (isCurrentLocationEmpty) {
            if (currentLocation != null) {
                // 現在地情報
                labels.add(ResourceTimeUtils.getStringRes(R.string.input_search_address_label))
                itemBundles.add(currentLocation)
            }
        } else {
            // Spot-search pages leave out the current-location section when it has data.
            if (!isSpotSearch && currentLocation != null) {
                // 現在地情報
                labels.add(ResourceTimeUtils.getStringRes(R.string.input_search_address_label))
                itemBundles.add(currentLocation)
            }
            if (stationsOfHere != null) {
                // ここから一番近い駅
                labels.add(ResourceTimeUtils.getStringRes(R.string.label_here_station))
                itemBundles.add(stationsOfHere)
            }
            if (busStopsOfHere != null) {
                // ここから一番近いバス停
                labels.add(ResourceTimeUtils.getStringRes(R.string.label_here_busstop))
                itemBundles.add(busStopsOfHere)
            }
        }
    }

    override fun getSectionHeaderView(section: Int, convertView: View?, parent: ViewGroup?): View {
        // スポット検索結果に現在地の見出しは不要なので空にする
        if (isSpotSearch && isCurrentLocationSection(section)) {
            var view: View? = convertView
            // Replaces a recycled item view. Any other recycled view is returned as it is.
            if (view == null || view is InputListItemView) {
                view = View(context)
                // Zero width and height, so the header takes no space in the list.
                view.layoutParams = AbsListView.LayoutParams(0, 0)
            }
            return view!!
        }
        val view =
            if ((convertView == null) || convertView !is InputListHeaderView) {
                InputListHeaderView(context)
            } else {
                convertView
            }
        view.bind(
            labels.getOrElse(section) { "" },
            section != 0,
            true
        )
        return view
    }

    override fun computeSectionCount(): Int {
        // At least one section is always reported, so the list can show a single no-result row.
        return if (itemBundles.isEmpty()) {
            1
        } else {
            itemBundles.size
        }
    }

    override fun getChildCount(section: Int): Int {
        // The extra second row on non-spot pages is the search-by-address link built in
        // createChildView.
        if (isCurrentLocationSection(section)) {
            // スポット検索ではアドレス検索表示しない
            return if (!isSpotSearch) 2 else 1 // 現在地の場合は2
        }
        // An empty list or an empty Bundle still gives one row for the no-result message.
        // Otherwise each Bundle entry is one row.
        return if (itemBundles.isEmpty()) {
            1
        } else if (itemBundles[section].isEmpty) {
            1
        } else {
            itemBundles[section].size()
        }
    }

    @SuppressLint("InflateParams")
    override fun createChildView(section: Int, convertView: View?, position: Int): View {
        // アドレス検索リンク
        if (isCurrentLocationSection(section) && position == 1) {
            // 現在地のとき
            val view =
                if (convertView == null || convertView !is TextView) {
                    // With a null root, the layout's own root layout attributes are not applied
                    // against a parent.
                    inflater.inflate(
                        R.layout.list_item_input_link,
                        null
                    ) as TextView // ※第二パラメータはnull指定する
                } else {
                    convertView
                }
            view.setText(R.string.input_search_by_address)
            return view
        }

        // Positions with no stored data come back as a new StationData, and its name decides the
        // no-result branch below.
        val stationData = getChildItem(section, position)
        val view = if ((convertView == null) || convertView !is InputListItemView) {
            InputListItemView(context)
        } else {
            convertView
        }

        val isSectionCurrentLocation = isCurrentLocationSection(section)
        // No name means no data for this row, so a message is shown in place of a place entry.
        if (stationData.name == null) {
            // 0件
            if (isSectionCurrentLocation) {
                // 現在地のとき
                val binding = view.binding
                binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceTimeUtils.getDimension2(R.dimen.text_size_micro))
                val subColor: Int = ResourceTimeUtils.getColor2(R.color.text_invalid)
                binding.subtitleText.setTextColor(subColor)
                // The boolean only picks which string is shown. The permission string is parsed as
                // HTML in compact mode, so it can carry markup.
                if (hasGpsPermission) {
                    binding.subtitleText.setText(
                        HtmlCompat.fromHtml(
                            ResourceTimeUtils.getStringRes(R.string.input_no_gps_permission),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    )
                } else {
                    binding.subtitleText.setText(ResourceTimeUtils.getStringRes(R.string.input_no_gps))
                }
                binding.subtitleText.visibility = View.VISIBLE
                binding.priceText.visibility = View.GONE
                // 入力種別のアイコンを設定
                val iconRes = R.drawable.icn_input_type_spot
                binding.iconImage.setImageResource(iconRes)
                binding.iconImage.visibility = View.VISIBLE
            } else {
                // 0件
                view.binding.priceText.text = ResourceTimeUtils.getStringRes(R.string.input_no_result)
                val color: Int = ResourceTimeUtils.getColor2(R.color.text_invalid)
                view.binding.priceText.setTextColor(color)
                view.binding.priceText.visibility = View.VISIBLE
                view.binding.subtitleText.visibility = View.GONE
                view.binding.iconImage.visibility = View.GONE
            }
            // Message rows hide the left block and distance text that named rows turn back on.
            view.binding.leftLayout.visibility = View.GONE
            view.binding.titleText.visibility = View.GONE
        } else {
            // 0件ではない
            val currentLocation =
                currentLocation?.getSerializable("0") as StationData? // このアダプタ内の一番目のデータ
            view.binding.subtitleText.visibility = View.GONE
            view.binding.priceText.visibility = View.GONE
            // 入力種別のアイコンを設定
            if (isSectionCurrentLocation) {
                val iconRes: Int
                // The bus check comes first, so a bus stop gets the bus-stop icon whatever its
                // naviType is. Unlisted naviType values fall back to the spot icon.
                if (stationData.isNaviTypeBus) {
                    iconRes = R.drawable.icn_input_type_busstop
                } else {
                    when (stationData.naviType) {
                        1 -> iconRes = R.drawable.icn_input_type_station
                        2 -> iconRes = R.drawable.icn_input_type_airport
                        8 -> iconRes = R.drawable.icn_input_type_port
                        else -> iconRes = R.drawable.icn_input_type_spot
                    }
                }
                view.binding.iconImage.setImageResource(iconRes)
                view.binding.iconImage.visibility = View.VISIBLE
            } else {
                view.binding.iconImage.visibility = View.GONE
            }
            view.binding.leftLayout.visibility = View.VISIBLE
            // 名称
            view.binding.noteText.text = stationData.name
            // おおよその距離, *.*km
            val titleText = view.binding.titleText
            // Distance is shown only in the station and bus-stop sections, measured from the first
            // current-location entry.
            if (!isSectionCurrentLocation && currentLocation != null) {
                var dist = -1 // m
                var lat1: Double = currentLocation.lat.toDouble() // 緯度・経度
                var lon1: Double = currentLocation.lon.toDouble()
                // A latitude or longitude of exactly 0 is treated as no fix, and the distance text
                // is hidden.
                if (lat1 == 0.0 || lon1 == 0.0) {
                    dist = -1
                } else {
                    val lat2: Double = stationData.lat.toDouble()
                    val lon2: Double = stationData.lon.toDouble()
                    val results = FloatArray(3)
                    // results[0] receives the distance in metres, and floor truncates it to whole
                    // metres.
                    Location.distanceBetween(lat1, lon1, lat2, lon2, results)
                    dist = floor(results[0].toDouble()).toInt()
                }
                if (dist == -1) {
                    titleText.visibility = View.GONE
                } else {
                    val strDist = dist.toString()
                    // At 1000 m or more, the last two digits are cut before formatting, so 1234 m
                    // gives "12" to formatTenths. Below that, the raw metre count is shown, so 845
                    // m shows "845".
                    if (dist >= 1000.0f) {
                        val strDistLong = strDist.substring(0, strDist.length - 2)
                        val arg: CharSequence? = NaviRouteUtils.formatTenths(strDistLong)
                        titleText.text = ResourceTimeUtils.formatString(R.string.label_distance, arg)
                    } else {
                        titleText.text = ResourceTimeUtils.formatString(R.string.label_distance_meter, strDist)
                    }
                    titleText.visibility = View.VISIBLE
                }
            } else {
                titleText.visibility = View.GONE
            }
        }

        return view
    }

    override fun createMoreView(convertView: View?): View {
        // Only a recycled view that is neither a list item nor a header is reused, and it is cast
        // to TextView to show the "more" label.
        if (convertView != null && convertView !is InputListItemView && convertView !is InputListHeaderView) {
            (convertView as TextView).setText(R.string.label_more)
            return convertView
        }
        return inflater.inflate(R.layout.list_item_input_link, null)
    }

    /**
     * Named rows always count as present. A row with no data counts only as the address link,
     * which is position 1 of the current-location section, or when hasGpsPermission is true.
     */
    override fun hasChildAt(section: Int, position: Int): Boolean {
        val stationData = getChildItem(section, position)
        if (stationData.name == null) {
            if (isCurrentLocationSection(section) && position == 1) {
                // アドレス検索リンク
                return true
            }

            // 0件の場合は hasGpsPermission のときだけ押せるようにする
            return hasGpsPermission
        }
        return true
    }

    /**
     * Falls back to a new StationData when there are no sections, when the section's Bundle is
     * empty, or when no entry is stored under this position's key. As a result, the non-null
     * assertion at the end only sees assigned values.
     */
    override fun getChildItem(section: Int, position: Int): StationData {
        var s: StationData? = null
        if (itemBundles.isEmpty()) {
            s = StationData()
        } else {
            val bundle: Bundle = itemBundles[section]
            if (bundle.isEmpty) {
                s = StationData()
            } else if (bundle.getSerializable(position.toString()) == null) {
                s = StationData()
            } else {
                s = bundle.getSerializable(position.toString()) as StationData?
            }
        }
        return s!!
    }

    /**
     * A section is the current-location one only when its header text matches the address label.
     * Sections beyond labels compare as null and do not match.
     */
    private fun isCurrentLocationSection(section: Int): Boolean {
        return labels.getOrNull(section) == ResourceTimeUtils.getStringRes(R.string.input_search_address_label)
    }
}
