/*
 * Handles taps on the spot detail header and the reservation link, and logs each tap first. Route
 * clears the fragment's goal condition and fills it from the loaded feature before starting a
 * route search. Register posts a keep item when logged in and hands the result to
 * SpotDetailKeepCallback, or shows a login promotion otherwise. UnRegister and Share delegate to
 * the fragment and to DateUtils. The reservation handler rebuilds the reservation URL with a
 * source parameter, opens it, then logs the tap by reservation type.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.net.Uri
import android.text.TextUtils
import app.api.client.CallbackWrapper
import collection.CollectionUtils
import jp.co.weltalin.android.apps.transit.api.KeepItem
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailHeaderView
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

class HeaderButtonListener(private val fragment: SpotDetailFragment) : SpotDetailHeaderView.ButtonListener {
    override fun onButtonClick(type: SpotDetailHeaderView.ButtonType) {
        when (type) {
            SpotDetailHeaderView.ButtonType.Route -> {
                // ログ送信
                fragment.logEvent("go", "0")

                // When condition is null nothing is cleared or set, but startRouteSearch still
                // runs below.
                fragment.condition?.apply {
                    // 既存のゴールをクリア
                    goalName = null
                    goalLat = null
                    goalLon = null
                    goalGid = null
                    goalCode = null

                    // スポットをセット(スポット未設定の場合はセットしない)
                    val feature = try {
                        // mFeature may not be initialized yet when the spot has not loaded; the
                        // goal then stays cleared.
                        fragment.mFeature
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    feature?.let { feature ->
                        goalName = feature.name
                        if (feature.gid.isNotEmpty()) {
                            goalGid = feature.gid
                        }
                        // Coordinates are read as [lon, lat] only when exactly two values exist,
                        // e.g. [139.7, 35.6] gives goalLon 139.7 and goalLat 35.6.
                        if (!CollectionUtils.isEmpty(feature.geometry) &&
                            !CollectionUtils.isEmpty(feature.geometry?.get(0)?.coordinates) &&
                            feature.geometry?.get(0)?.coordinates?.size == 2
                        ) {
                            goalLon = feature.geometry?.get(0)?.coordinates?.get(0)
                            goalLat = feature.geometry?.get(0)?.coordinates?.get(1)
                        }
                    }
                }
                fragment.startRouteSearch()
            }
            SpotDetailHeaderView.ButtonType.Register -> {
                // ログ送信
                fragment.logEvent("reg_on", "0")

                if (YJLoginUtil.isLoggedIn()) {
                    // keepのAPI登録
                    val feature = fragment.mFeature
                    val property = feature.transitSearchInfo?.property
                    // This is true when property or uid is null or uid is empty, or the first
                    // geometry lacks exactly two coordinates; in that case the tap does nothing
                    // beyond the log.
                    if (property?.uid?.isEmpty() != false ||
                        feature.geometry.isNullOrEmpty() ||
                        feature.geometry[0].coordinates.isNullOrEmpty() ||
                        feature.geometry[0].coordinates?.size != 2
                    ) {
                        return
                    }

                    // The fragment's gid is used both as the path key of the post and as the
                    // typeKey parameter; without it nothing is sent.
                    val typeKey = fragment.gid ?: return
                    val params: MutableMap<String, Any> = HashMap()
                    params["uid"] = feature.transitSearchInfo.property.uid
                    params["typeKey"] = typeKey
                    params["name"] = feature.name
                    val coordinates = feature.geometry[0].coordinates ?: return
                    params["lng"] = coordinates[0]
                    params["lat"] = coordinates[1]

                    val call = KeepItem().service.post(typeKey, KeepItem.createParams(params))
                    call.enqueue(
                        CallbackWrapper(
                            SpotDetailKeepCallback(
                                fragment
                            )
                        )
                    )
                    // The call is kept in the fragment's request list so it can be tracked with
                    // the fragment's other calls.
                    fragment.requests.calls.add(call)
                } else {
                    // 未ログインの場合はログイン促進
                    YJLoginUtil.startLoginPromo(fragment.requireActivity())
                }
            }
            SpotDetailHeaderView.ButtonType.UnRegister -> {
                // ログ送信
                fragment.logEvent("reg_off", "0")
                // お気に入り解除
                fragment.deleteKeepItem()
            }
            SpotDetailHeaderView.ButtonType.Share -> {
                // ログ送信
                fragment.logEvent("share", "0")
                // 共有の取得
                fragment.context?.let { context ->
                    val url = fragment.mFeature.transitSearchInfo?.property?.detailUrl
                    if (url != null) {
                        DateUtils.shareUrl(context, url)
                    }
                }
            }
        }
    }

    /**
     * The URL is reassembled from scheme, host, path, query and fragment so that a source
     * parameter can be put at the start of the query.
     */
    override fun onReserveClick() {
        val property = fragment.mFeature.transitSearchInfo?.property
        if (property == null || property.reservationUrl == null) {
            return
        }
        val uri = Uri.parse(property.reservationUrl)
        val host = uri.host
        val query = uri.query
        val fragmentString = uri.fragment
        val path = uri.path

        val uriStringBuilder = StringBuilder().also {
            it.append(uri.scheme)
            it.append("://")
            it.append(host)
            if (!TextUtils.isEmpty(path)) {
                it.append(path)
            }
            it.append("?")
        }

        if (query.isNullOrEmpty()) {
            uriStringBuilder.append(fragment.getSourceParam(fragment.reservationType))
        } else {
            // Reservation type 1 always keeps the query unchanged. For other types a query "a=1"
            // becomes "?{source param}&a=1", unless it already contains "sc_e=".
            if (fragment.reservationType == null || fragment.reservationType?.toInt() != 1) {
                // クエリが存在する場合、sc_eがすでにあれば上書きせずに、なければクエリの先頭に新規追加
                if (!query.contains("sc_e=")) {
                    uriStringBuilder.append(fragment.getSourceParam(fragment.reservationType)).append("&").append(query)
                } else {
                    uriStringBuilder.append(query)
                }
            } else {
                uriStringBuilder.append(query)
            }
        }

        // The fragment part is added back after the query so that "#..." stays at the end.
        if (!TextUtils.isEmpty(fragmentString)) {
            uriStringBuilder.append("#").append(fragmentString)
        }

        fragment.activity?.let {
            DateUtils.openUrl(it, uriStringBuilder.toString(), null)
        }

        // Only reservation types 1, 2 and 3 get a click log; any other value or null logs nothing.
        fragment.customLogger?.let { logger ->
            when (fragment.reservationType?.toInt()) {
                1 -> logger.logClick(
                    "info",
                    "rsvyti",
                    "0"
                )

                2 -> logger.logClick(
                    "info",
                    "rsvtrv",
                    "0"
                )

                3 -> logger.logClick(
                    "info",
                    "rsvfod",
                    "0"
                )

                else -> {}
            }
        }
    }
}
