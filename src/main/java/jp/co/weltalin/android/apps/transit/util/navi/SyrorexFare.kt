/*
 * Turns a route Feature and a Dictionary into syrorex fare display data. totalPrice and
 * syrorexDetails read through feature on every access, while details wraps each SyrorexDetail in a
 * SyrorexDetailItem once, at construction. Each item's init finds its start and end stations by
 * matching edge IDs to the detail's edgeFrom and edgeTo, then looks the station up through a map
 * built from the dictionary. offPeakItems formats per-station time windows on each read,
 * hasSyrorexDetails uses it to decide whether off-peak types have anything to show, and
 * SyrorexPriceText turns raw price strings into labels.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultSyrorexFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * 定期代情報を扱うパーサ.
 *
 * @param feature : Feature
 * @param dictionary : Dictionary
 * @param syrorexType : SyrorexType
 *
 * @property details : List<SyrorexDetailItem>
 */
class SyrorexFare(
    private val feature: Feature?,
    private val dictionary: Dictionary?,
    private val syrorexType: SearchResultSyrorexFragment.SyrorexType,
) {

    /**
     * totalPrice and syrorexDetails are getters without backing fields, so using them in this
     * earlier initializer still reads feature. Null details give an empty list.
     */
    val details: List<SyrorexDetailItem> =
        syrorexDetails?.map { syrorexDetail ->
            SyrorexDetailItem(
                syrorexDetail,
                feature?.routeInfo?.edges,
                dictionary,
                syrorexType,
            )
        } ?: emptyList()

    /**
     * Feature内に定期情報が存在するかを判定する.
     *
     * 該当のタイプかつ定期情報があれば表示可能とする.
     *
     * @return Boolean
     */
    fun hasSyrorexDetails(): Boolean =
        if (syrorexType.isOffPeak){
            (syrorexDetails?.isNotEmpty() == true) &&
                    details.any { it.offPeakItems != null }
        } else {
            (syrorexDetails?.isNotEmpty() == true)
        }

    /**
     * 定期詳細情報.
     *
     * @param detail : SyrorexDetail?
     * @param edges : List<Feature.RouteInfo.Edge>?
     * @param dictionary : Dictionary?
     * @param syrorexType : SyrorexType
     *
     * @property offPeakItems : List<OffPeakItem>?
     */
    class SyrorexDetailItem(
        val detail: Feature.RouteInfo.Property.TotalPrice.SyrorexDetail?,
        private val edges: List<Feature.RouteInfo.Edge>?,
        dictionary: Dictionary?,
        private val syrorexType: SearchResultSyrorexFragment.SyrorexType,
    ) {
        /**
         * 定期情報.
         *
         * @property name : String
         * @property time : String
         */
        class OffPeakItem(val name: String, val time: String)

        /**
         * 開始駅名 / 開始駅コード / 終了駅名 / 終了駅コード / 駅情報マップ
         */
        val fromStationName: String
        val fromStationCode: String
        val toStationName: String
        val toStationCode: String
        /**
         * Stays null whenever dictionary is null, and offPeakItems then gives every station the
         * name "".
         */
        private val stationMap: HashMap<String?, Dictionary.Station>?

        /**
         * プライマリコンストラクタ.
         */
        init {
            // Without a dictionary the edge search is skipped, so all four station fields are ""
            // even when edges would match.
            if (dictionary == null) {
                // 辞書情報が無い場合は空文字をセット
                fromStationName = ""
                fromStationCode = ""
                toStationName = ""
                toStationCode = ""
                stationMap = null
            } else {
                // 駅情報用意
                stationMap = NaviDataUtils.buildStationMap(dictionary)
                // 開始駅情報
                val fromEdge = edges?.firstOrNull { edge ->
                    // 区間IDが定期区間の開始IDと一致する区間
                    edge.property?.edgeId.toString() == detail?.edgeFrom
                }

                // 開始駅名/開始駅コード
                if (fromEdge == null) {
                    // Reached when no edge's edgeId, rendered with toString, equals edgeFrom; for
                    // example, edgeId 12 matches only "12". Null edges or a null detail also land
                    // here.
                    fromStationName = ""
                    fromStationCode = ""
                } else {
                    val fromStation = NaviRouteUtils.findVertexStation(
                        "Start",
                        fromEdge,
                        stationMap,
                    )
                    // A null name or code from the found station falls back to "", so these fields
                    // are never null.
                    fromStationName = fromStation.name ?: ""
                    fromStationCode = fromStation.stationCode ?: ""
                }
                // 終了駅情報
                val toEdge = edges?.firstOrNull { edge ->
                    // 区間IDが定期区間の終了IDと一致する区間
                    edge.property?.edgeId.toString() == detail?.edgeTo
                }

                // 終了駅名/終了駅コード
                if (toEdge == null) {
                    toStationName = ""
                    toStationCode = ""
                } else {
                    // Same lookup as on the start side, using the edge that matches edgeTo and the
                    // "End" key.
                    val toStation = NaviRouteUtils.findVertexStation(
                        "End",
                        toEdge,
                        stationMap,
                    )
                    toStationName = toStation.name ?: ""
                    toStationCode = toStation.stationCode ?: ""
                }
            }
        }

        /**
         * オフピーク定期の時間帯情報.
         */
        val offPeakItems: List<OffPeakItem>?
            get() {
                // This is recomputed on every access. hasSyrorexDetails relies on the null results
                // here: an off-peak detail counts only when its infos are non-empty.
                if (!syrorexType.isOffPeak) {
                    // Non-off-peak types always get null, and for them hasSyrorexDetails tests
                    // only whether details exist.
                    return null
                }
                // 時間帯情報の詳細
                val offPeakTimes =
                    detail?.offPeakItems?.infos ?: return null
                // 時間帯情報を抽出
                return if (offPeakTimes.isEmpty()) {
                    null
                } else {
                    // Gives one OffPeakItem per info in response order. An info whose code matches
                    // no station still yields an item, with an empty name.
                    offPeakTimes.map infoElementFilter@{ offPeakInfoElement ->
                        // 駅コードに一致する駅名を取得
                        val soFar = offPeakInfoElement.code
                        // Scans the station values linearly by stationCode, ignoring the map's
                        // keys, and the first match wins.
                        val name = stationMap?.values?.firstOrNull { station ->
                            station.stationCode == soFar
                        }?.name ?: ""

                        // Both times go through formatDepartureTime and become the first and
                        // second arguments of label_syrorex_peak_time_text.
                        val fromTimeStr = offPeakInfoElement.fromTime
                        val toTimeStr = offPeakInfoElement.toTime

                        // 時間帯の文字列(from〜to)
                        val time = ResourceTimeUtils.formatString(
                            R.string.label_syrorex_peak_time_text,
                            NaviFormatUtil.formatDepartureTime(fromTimeStr),
                            NaviFormatUtil.formatDepartureTime(toTimeStr),
                        )
                        OffPeakItem(name, time)
                    }
                }
            }
    }

    /**
     * 定期代テキストオブジェクト.
     */
    object SyrorexPriceText {
        /**
         * 定期代から金額テキストを取得する.
         *
         * 料金が空または"0"の場合はfallbackStrResIdで指定されたテキストを使い、
         * それ以外の場合はpriceStrを定期代を示すテキストに直す.
         *
         * @param fallbackStrResId 料金の記載が無い場合に利用する文字列のResID
         * @param priceStr 「料金」
         * @return String 定期代テキスト
         */
        fun priceLabel(fallbackStrResId: Int, priceStr: String?): String {
            // null, "" and exactly "0" use the fallback, and any other text, such as "00", is
            // formatted as it stands. Example: "12340" goes into label_syrorex_price, while null
            // gives the fallback string.
            return if (priceStr.isNullOrEmpty() || priceStr == "0") {
                ResourceTimeUtils.getStringRes(fallbackStrResId)
            } else {
                ResourceTimeUtils.formatString(
                    R.string.label_syrorex_price,
                    priceStr,
                )
            }
        }
    }

    /**
     * Null when feature, or any link on the path to totalPrice, is null.
     */
    val totalPrice: Feature.RouteInfo.Property.TotalPrice?
        get() = feature?.routeInfo?.property?.totalPrice

    /**
     * A null result here makes details empty and hasSyrorexDetails false.
     */
    val syrorexDetails: List<Feature.RouteInfo.Property.TotalPrice.SyrorexDetail>?
        get() = totalPrice?.syrorexDetails
}
