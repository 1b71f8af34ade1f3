/*
 * Builds the spot-detail list as a vertical stack of plain TextViews, one per row, each tagged
 * with its SpotDetailInfoType so hasViewOfType can later find it. setInfo clears the layout and
 * both row counters, then adds rows in a fixed order, taking text from the companion helpers and
 * wiring each row's tap to a SpotDetailInfoListener method. The companion turns Feature data into
 * StationData, coordinate strings, map Points and per-type display text. The listener is read once
 * while bus-stop rows are built, for their minutes, and again on each tap, so setting it after
 * setInfo still makes taps work but leaves the minutes out.
 */
package jp.co.weltalin.android.apps.transit.ui.view.spot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import app.text.NumberParser
import com.mapbox.geojson.Point
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class SpotDetailInfoLinearLayout : LinearLayout {
    private val inflater: LayoutInflater
    /**
     * Only setListener can assign this; while it is null, tapping a row does nothing.
     */
    var listener: SpotDetailInfoListener? = null //POIリンク等のタップイベント
        private set
    var fromSpotEdit = false  //スポット詳細画面のスポット編集かどうか

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Each entry holds the string resource that addRow shows as the row's title line;
     * getDetailText gives text only for Address, Tel, Budget, Time and Close.
     */
    enum class SpotDetailInfoType(@StringRes val title: Int) {
        Address(R.string.spot_info_address),
        NearStation(R.string.spot_info_near_station),
        NearBusStop(R.string.spot_info_near_bus_stop),
        Tel(R.string.spot_info_phone),
        Budget(R.string.spot_info_budget),
        Time(R.string.spot_info_time),
        Close(R.string.spot_info_close),
        MapImage(R.string.spot_info_map_image),
    }

    /**
     * Counts the rows added by the latest setInfo call; setInfo resets both to zero, and their sum
     * decides whether the map row is added.
     */
    var stationListCount = 0  //レイアウトに追加された駅の数値
    var busStopListCount = 0  //レイアウトに追加されたバス停の数値

    fun setListener(listener: SpotDetailInfoListener) {
        this.listener = listener
    }

    /**
     * ViewのTagにて自身が持つViewのTypeを確認する
     */
    fun hasViewOfType(type: SpotDetailInfoType): Boolean {
        // Works only because addRow tags every row with its type; a child added any other way
        // matches only if its tag is that same enum value.
        for (v in children) {
            if (v.tag == type) {
                return true
            }
        }
        return false
    }

    /**
     * Fills the rows, each tagged with its type and shown only when the spot has it: address,
     * nearest stations, nearby bus stops (with the walking minutes from compareFeatures), phone,
     * budget, hours, holidays, and the map of those stations and bus stops.
     */
    fun setInfo(feature: Feature, busStops: List<Feature>) {
        // Clearing the views and counters first means a repeated call replaces the rows instead of
        // appending to them.
        removeAllViews()
        stationListCount = 0
        busStopListCount = 0
        // Tapping the address sends the spot itself, converted by toStationData, to
        // onStationClicked.
        getDetailText(feature, SpotDetailInfoType.Address)?.let { text ->
            addRow(SpotDetailInfoType.Address, text) { listener?.onStationClicked(toStationData(feature)) }
        }
        val stations = feature.station.orEmpty()
        stations.forEachIndexed { index, station ->
            val stationData = StationData()
            stationData.id = station.id
            stationData.name = station.name
            // Coordinates are copied only when there are exactly two, read as longitude then
            // latitude; otherwise the StationData has no position.
            station.geometry.coordinates?.takeIf { it.size == 2 }?.let {
                stationData.setLon(it[0])
                stationData.setLat(it[1])
            }
            addRow(SpotDetailInfoType.NearStation, "${station.name} ${station.exit} ${station.time}") {
                // The row's position in the station list is passed as a string, so the first
                // station sends "0".
                listener?.onNameClicked(index.toString(), stationData)
            }
            stationListCount++
        }
        busStops.forEachIndexed { index, busStop ->
            val minutes = listener?.compareFeatures(feature, busStop) ?: -1
            addRow(SpotDetailInfoType.NearBusStop, if (minutes > 0) "${busStop.name} $minutes" else busStop.name) {
                listener?.onRouteRequested(index.toString(), toStationData(busStop))
            }
            busStopListCount++
        }
        // These four rows always come in this order, each only if getDetailText has text for it;
        // only the Tel row reacts to taps, passing the phone text to onLinkClicked.
        for (type in listOf(SpotDetailInfoType.Tel, SpotDetailInfoType.Budget, SpotDetailInfoType.Time, SpotDetailInfoType.Close)) {
            getDetailText(feature, type)?.let { text ->
                addRow(type, text) { if (type == SpotDetailInfoType.Tel) listener?.onLinkClicked(text) }
            }
        }
        // The map row appears only when at least one station or bus-stop row was added above.
        if (stationListCount + busStopListCount > 0) {
            val stationPoints = stations.mapNotNull { toPoint(it.geometry) }
            // Bus-stop positions come from each stop's first geometry entry; stops without a
            // parsable position are dropped, and the list is copied into an ArrayList because the
            // listener takes that type.
            val busStopPoints = ArrayList(busStops.mapNotNull { toPoint(it.geometry?.firstOrNull()) })
            addRow(SpotDetailInfoType.MapImage, feature.name) {
                listener?.onNearbyStationsRequested(toStationData(feature), stationPoints, busStopPoints)
            }
        }
    }

    private fun addRow(type: SpotDetailInfoType, text: String, onClick: () -> Unit) {
        val row = TextView(context)
        // The row's text is two lines: the localized title, then the value.
        row.text = ResourceTimeUtils.getStringRes(type.title) + "\n" + text
        row.tag = type
        row.setOnClickListener { onClick() }
        addView(row)
    }

    companion object {
        fun toStationData(feature: Feature): StationData {
            val stationData = StationData()
            stationData.name = feature.name
            // The position is set only when the first geometry entry has exactly two coordinates,
            // e.g. ["139.7", "35.6"] gives longitude 139.7 and latitude 35.6; any other shape
            // leaves the position unset while the name and gid are still copied.
            if (feature.geometry != null && !feature.geometry.isEmpty() && feature.geometry[0].coordinates != null && !feature.geometry[0].coordinates!!.isEmpty()) {
                val coordinates = feature.geometry[0].coordinates
                if (coordinates != null && coordinates.size == 2) {
                    feature.geometry[0].coordinates?.let {
                        stationData.setLon(it[0])
                        stationData.setLat(it[1])
                    }
                }
            }
            stationData.gid = feature.gid
            stationData.type = 4
            stationData.naviType = 128
            return stationData
        }

        /**
         * Feature 内から座標を抜き出して String に変換する
         * 座標が存在しない場合は null を返す
         * @param geometry [Feature.Geometry] オブジェクト
         */
        fun toCoordinateString(geometry: Feature.Geometry?): String? {
            // Needs at least two non-empty entries and joins the first two with a comma, so
            // ["139.7", "35.6", "x"] gives "139.7,35.6".
            return geometry?.coordinates
                ?.takeIf { it.size >= 2 && it[0].isNotEmpty() && it[1].isNotEmpty() }
                ?.let { "${it[0]},${it[1]}" }
        }

        /**
         * Feature 内から座標を抜き出して [Point] に変換する
         * 座標が存在しない場合は null を返す
         * @param geometry [Feature.Geometry] オブジェクト
         */
        fun toPoint(geometry: Feature.Geometry?): Point? {
            return geometry?.coordinates
                ?.takeIf { it.size >= 2 && it[0].isNotEmpty() && it[1].isNotEmpty() }
                ?.let {
                    // Coordinates are held as strings, so the first is parsed as longitude and the
                    // second as latitude.
                    val longitude: Double? = NumberParser.parseDoubleOrNull(it[0])
                    val latitude: Double? = NumberParser.parseDoubleOrNull(it[1])
                    if (longitude == null || latitude == null) {
                        // This return leaves toPoint itself, not just the lambda, so "abc" in
                        // either slot makes the whole call return null.
                        return null
                    }
                    Point.fromLngLat(longitude, latitude)
                }
        }

        /**
         * 種別に応じた表示テキストを返す
         * 値が存在しない場合は null を返す
         */
        fun getDetailText(feature: Feature, type: SpotDetailInfoType): String? {
            // An empty string is treated the same as a missing one and returns null, so no row is
            // made for it.
            when (type) {
                SpotDetailInfoType.Address -> {
                    return feature.address?.takeIf(String::isNotEmpty)
                }
                SpotDetailInfoType.Time -> {
                    return feature.transitSearchInfo?.property?.businessHour?.takeIf(String::isNotEmpty)
                }
                SpotDetailInfoType.Budget -> {
                    return feature.transitSearchInfo?.property?.price?.takeIf(String::isNotEmpty)
                        ?.let {
                            try {
                                // A price of "1500" is formatted with spot_info_budget_yen and
                                // 1500; a value that is not a plain integer, such as "1,500",
                                // makes toInt throw and the budget returns null.
                                return ResourceTimeUtils.formatString(
                                    R.string.spot_info_budget_yen,
                                    feature.transitSearchInfo?.property?.price?.toInt()
                                )
                            } catch (e: NumberFormatException) {
                            }

                            return null
                        }
                }
                SpotDetailInfoType.Tel -> {
                    return feature.transitSearchInfo?.property?.tel?.takeIf(String::isNotEmpty)
                }
                SpotDetailInfoType.Close -> {
                    return feature.transitSearchInfo?.property?.businessHoliday?.takeIf(String::isNotEmpty)
                }
                else -> {
                    return null
                }
            }
        }
    }

    interface SpotDetailInfoListener {
        /**
         * 駅名領域をクリックしたイベント
         */
        fun onStationClicked(station: StationData)

        /**
         * 駅名領域をクリックしたイベント
         */
        fun onNameClicked(name: String, data: StationData?)

        /**
         * ビューに設置されたリンクをクリックしたイベント
         */
        fun onLinkClicked(url: String?)

        /**
         * 「ここに行く/ここから行く」ボタンをクリックしたイベント
         */
        fun onRouteRequested(routeTag: String, station: StationData?)

        /**
         * 近くの駅/バス停をクリックしたイベント
         */
        fun onNearbyStationsRequested(stationListTitle: StationData?, stationList: List<*>, busStopList: ArrayList<*>)

        /**
         * POI の優先順用の比較式
         */
        fun compareFeatures(lhs: Feature, rhs: Feature): Int
    }
}
