/*
 * Builds the alarm confirmation list from a list of route bundles. onNext first turns each
 * bundle's search result, search conditions and alarm settings into six display lists. It hands
 * those lists to the screen's container and then adds rows to it: one divider and route row per
 * item, and under each route an indented divider and a check row per alarm setting. The row pass
 * reads the lists by route index and setting index, so the outer lists are filled in bundle order
 * and the inner lists in setting order. A failure while reading a route or a setting becomes a "-"
 * entry, so the row stays. onCompleted then shows the scroll view, while onError shows the
 * database failure dialog instead.
 */
package app.alarm

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.checklist.CheckChangeListener
import app.checklist.CheckToggleClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper
import jp.co.weltalin.android.apps.transit.ui.activity.BundleConditionReader
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import rx.Subscriber
import java.util.ArrayList
import java.util.HashMap

/**
 * 検索結果を表示するための、Observer
 */
class AlarmConfirmObserver(
        val alarmConfirm: AlarmConfirm
) : Subscriber<ArrayList<Bundle>>() {

    /**
     * Works in two passes. The first fills the six lists from the bundles. The second, after the
     * container is attached, reads them back by route index and setting index while it adds views.
     * An empty emission only shows the empty-state text view and hides the content layout.
     */
    override fun onNext(listItems: ArrayList<Bundle>) {
        if (listItems.size == 0) {
            alarmConfirm.binding.textView.visibility = View.VISIBLE
            alarmConfirm.binding.run { contentLayout.visibility = View.GONE }
        } else {
            alarmConfirm.binding.textView.visibility = View.GONE

            // 画面描画
            val alarmSearchList = ArrayList<String>()
            // Holds one start-to-end station label per route, with the arrow drawn as an image.
            val alarmStartEndList = ArrayList<SpannableString>()
            val alarmRouteList = ArrayList<String>()
            // Each of these three lists holds one inner list per bundle, with one entry per alarm
            // setting of that bundle.
            val alarmSettingStationNameList = ArrayList<ArrayList<SpannableString>>()
            val alarmSettingTimeList = ArrayList<ArrayList<String>>()
            val alarmSettingLengthList = ArrayList<ArrayList<String>>()

            // 表示番号は、設定一覧まで処理した時か設定が無い時だけ進める
            var index = 0
            for (bundle in listItems) {
                // Numbers are 1-based, so the first bundle is shown as "1".
                val number = index + 1
                // The number is added before the route is checked, so every bundle gets one.
                alarmSearchList.add(number.toString())

                try {
                    val resultEdges: ArrayList<NaviSearchData.Edge>?
                    val resultPoints: HashMap<String, NaviSearchData.NaviPointData>?
                    val startPoint: String?
                    val lastPoint: String?

                    // 検索条件
                    val conditionsData: ConditionData? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // From API 33 the typed lookup goes through BundleConditionReader.
                                // Older releases use the untyped getSerializable with a safe cast,
                                // so a value of another type gives null.
                                BundleConditionReader.getSerializable(bundle, alarmConfirm.getString(R.string.key_search_conditions)) as ConditionData?
                            } else {
                                bundle.getSerializable(alarmConfirm.getString(R.string.key_search_conditions)) as? ConditionData
                            }

                    // 検索結果
                    val naviSearchData: NaviSearchData? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                BundleSerializableGetter.getNaviSearchData(bundle, alarmConfirm.getString(R.string.key_search_results))
                            } else {
                                bundle.getSerializable(alarmConfirm.getString(R.string.key_search_results)) as? NaviSearchData
                            }
                    // Only the first route of the result is used. A null result or null routes
                    // gives null edges, while an empty routes list makes get(0) throw, which the
                    // catch below turns into "-" entries.
                    resultEdges = naviSearchData
                            ?.routes
                            ?.get(0)
                            ?.edges
                    resultPoints = naviSearchData?.points

                    val resultEdgeSize = resultEdges?.size
                    // The end label uses the start point of the last edge: with 3 edges it comes
                    // from edges[2].startPointTarget. Null edges make the size fall back to 1, so
                    // index 0 is read from a null list and both names become null. An empty edge
                    // list throws on get(0).
                    startPoint = resultPoints?.get(resultEdges?.get(0)?.startPointTarget)?.stationName
                    lastPoint = resultPoints?.get(resultEdges?.get((resultEdgeSize ?: 1) - 1)?.startPointTarget)?.stationName
                    // A missing station name is handled by the catch below, which adds "-" entries
                    // for the name and time.
                    if (startPoint == null || lastPoint == null) {
                        throw IllegalStateException("station name not found")
                    }

                    // アラーム設定一覧画面の時の推奨ルート
                    val spanStationArrow = SpannableString("$startPoint \u21d2 $lastPoint")
                    val dr = ContextCompat.getDrawable(alarmConfirm, R.drawable.right)
                    if (dr != null) {
                        val width = dr.intrinsicWidth
                        val height = dr.intrinsicHeight
                        // The drawable's bounds are set to its intrinsic size, and the ImageSpan
                        // draws it at those bounds.
                        dr.setBounds(0, 0, width, height)
                        (dr).also {
                            // The text is start, space, arrow, space, end, so length - end.length
                            // - 2 is the arrow's index. For "A ⇒ B", length 5 and end length 1
                            // give the range 2..3, so the image replaces just the arrow character.
                            spanStationArrow.setSpan(ImageSpan(it, ImageSpan.ALIGN_BASELINE),
                                    spanStationArrow.length - lastPoint.length - 2, spanStationArrow.length - lastPoint.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        alarmStartEndList.add(spanStationArrow)
                    }

                    // アラーム設定一覧画面の時の推奨ルート（出発・到着時刻）
                    val stringBuilder = StringBuilder()

                    // 平均検索以外の場合のみ出発・到着時刻を書き足す
                    val type = conditionsData?.type

                    // A null type, when there are no conditions in the bundle, is treated like a
                    // non-average search, so the times are added. An average search leaves the
                    // builder empty, and an empty string is stored as the route time.
                    if (type == null || type != alarmConfirm.resources.getInteger(R.integer.search_type_average)) {
                        // 出発時刻
                        val routeSearchData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The result is read from the bundle again, with the same key as
                            // above.
                            BundleSerializableGetter.getNaviSearchData(bundle, alarmConfirm.getString(R.string.key_search_results))
                        } else {
                            bundle.getSerializable(alarmConfirm.getString(R.string.key_search_results)) as? NaviSearchData
                        }
                        val startTime = routeSearchData?.routes?.get(0)?.startTime
                        val goalTime = routeSearchData?.routes?.get(0)?.goalTime

                        if (startTime != null && goalTime != null) {
                            // The start time goes through AlarmConfirm.formatDateTime. The goal
                            // time is cut straight from its string, with characters 8–9 and 10–11
                            // joined by ":". A goal string shorter than 12 characters throws, and
                            // the catch then stores "-" as the route time.
                            stringBuilder.append(AlarmConfirm.formatDateTime(startTime))

                            stringBuilder.append("→")
                            stringBuilder.append(goalTime.substring(8, 10))
                            stringBuilder.append(":")
                            stringBuilder.append(goalTime.substring(10, 12))
                        } else {
                            // Missing times show "-" as the route time.
                            stringBuilder.append("-")
                        }
                    }

                    // This is reached only when nothing above threw, so each bundle adds one
                    // route-time entry, either here or in the catch.
                    alarmRouteList.add(stringBuilder.toString())
                } catch (e: Exception) {
                    // The label may already have been added before the failure, for example when
                    // only the time part threw. The number list has one entry per bundle so far,
                    // so comparing against it stops a second label from being added for the same
                    // bundle.
                    if (alarmStartEndList.size < alarmSearchList.size) {
                        alarmStartEndList.add(SpannableString("-"))
                    }
                    alarmRouteList.add("-")
                }

                // The inner lists are registered before the settings are read. A bundle without
                // settings still owns an empty entry, and later bundles keep their positions.
                val alarmSettingStationNameItem = ArrayList<SpannableString>()
                val alarmSettingTimeItem = ArrayList<String>()
                val alarmSettingLengthItem = ArrayList<String>()
                alarmSettingStationNameList.add(alarmSettingStationNameItem)
                alarmSettingTimeList.add(alarmSettingTimeItem)
                alarmSettingLengthList.add(alarmSettingLengthItem)

                // Settings are read with the typed getter from API 33 or with the older untyped
                // call. A missing key gives null.
                val bundleParcelableArrayList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleParcelableListGetter.getBundleList(bundle, alarmConfirm.getString(R.string.key_setting))
                } else {
                    bundle.getParcelableArrayList<Bundle>(alarmConfirm.getString(R.string.key_setting))
                }
                if (bundleParcelableArrayList == null) {
                    // The bundle's inner lists stay empty, so no setting entries exist for it.
                    index = number
                    continue
                }

                try {
                    // アラーム設定一覧画面の時のルート一覧
                    val naviSearchData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundleSerializableGetter.getNaviSearchData(bundle, alarmConfirm.getString(R.string.key_search_results))
                    } else {
                        bundle.getSerializable(alarmConfirm.getString(R.string.key_search_results)) as? NaviSearchData
                    }
                    // Each setting's position indexes into the first route's edges, the same route
                    // used for the label above.
                    val resultEdges: ArrayList<NaviSearchData.Edge>? = naviSearchData?.routes?.get(0)?.edges
                    val resultPoints: HashMap<String, NaviSearchData.NaviPointData>? = naviSearchData?.points

                    for (bundleSetting in bundleParcelableArrayList) {
                        try {
                            val stationNameSpanValue: SpannableString
                            val timeValue: String

                            // 駅の位置
                            val position = bundleSetting.getInt(alarmConfirm.getString(R.string.key_position))

                            // Without edges the catch below fills this setting with "-".
                            if (resultEdges == null || resultEdges.isEmpty()) {
                                throw IllegalStateException("route edges not found")
                            }
                            if (resultEdges.size > 0) {
                                // A position outside the edge list throws, and only that setting
                                // becomes "-"; the other settings are still filled. Position 0 has
                                // no previous edge.
                                val edge = resultEdges[position]
                                val previousEdge = if (0 < position) {
                                    resultEdges[position - 1]
                                } else {
                                    null
                                }
                                // The name may be null when the point is missing, and the string
                                // template then inserts the text "null".
                                val stationNameValue = resultPoints?.get(edge.startPointTarget)?.stationName

                                // 分
                                val minuteValue = bundleSetting.getInt(alarmConfirm.getString(R.string.key_minutes))
                                // 駅名
                                val stationNameText = "${stationNameValue}　" +
                                        "<font color=\"#${Integer.toHexString(ContextCompat.getColor(alarmConfirm, R.color.v1_text_attention)).substring(2)}\">" +
                                        if (bundleSetting.getInt(alarmConfirm.getString(R.string.key_type)) == alarmConfirm.resources.getInteger(R.integer.alarm_type_start)) {
                                            // Start-type settings get the start label and all
                                            // other settings get the goal label. The label and the
                                            // minute text both sit inside the font tag, so they
                                            // share the attention color. The color is written as
                                            // hex without its first two digits: toHexString of
                                            // 0xFF112233 is "ff112233", and substring(2) leaves
                                            // "112233".
                                            alarmConfirm.getString(R.string.label_start_name)
                                        } else {
                                            alarmConfirm.getString(R.string.label_goal_name)
                                        }
                                val minuteText = alarmConfirm.getString(R.string.alarm_minutes, minuteValue)
                                val spanHtmlString = minuteText + "</font>"
                                // fromHtml removes the tags and applies the color, so the text
                                // ends with the formatted minute text, which the size span below
                                // depends on.
                                stationNameSpanValue = SpannableString(HtmlCompat.fromHtml(stationNameText + spanHtmlString, HtmlCompat.FROM_HTML_MODE_COMPACT))
                                // Enlarges the number at the front of the minute text by 1.2x. The
                                // range starts minuteText.length from the end and is as long as
                                // the number's digits. With minuteValue 10 and a 6-character
                                // minute text, it covers the 6th and 5th characters from the end,
                                // which requires the formatted text to begin with the number.
                                stationNameSpanValue.setSpan(RelativeSizeSpan(1.2f),
                                        stationNameSpanValue.length - minuteText.length,
                                        stationNameSpanValue.length - (minuteText.length - minuteValue.toString().length),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                // 日付
                                timeValue = if (position == 0 && edge.departureDatetime != null) {
                                    // Position 0 shows the departure of its own edge, and any
                                    // other position shows the arrival of the edge before it. When
                                    // neither time is there the time is blank, not "-".
                                    AlarmConfirm.formatDateTime(edge.departureDatetime)
                                } else if (previousEdge?.arrivalDatetime != null) {
                                    AlarmConfirm.formatDateTime(previousEdge.arrivalDatetime)
                                } else {
                                    ""
                                }
                                // The name is written into the route bundle, not the setting. With
                                // several settings each write replaces the one before, so the last
                                // setting's name remains. These are the same bundles later passed
                                // to setListItems.
                                bundle.putString(alarmConfirm.getString(R.string.key_station_name), stationNameValue)
                            } else {
                                stationNameSpanValue = SpannableString("")
                                timeValue = ""
                                bundle.putString(alarmConfirm.getString(R.string.key_station_name), "")
                            }

                            alarmSettingStationNameItem.add(stationNameSpanValue)
                            alarmSettingTimeItem.add(timeValue)

                            // The length text comes only from the setting's own length value, not
                            // from the route edges.
                            val lengthValue = alarmConfirm.getString(
                                    R.string.alarm_length,
                                    bundleSetting.getInt(alarmConfirm.getString(R.string.key_length))
                            )
                            alarmSettingLengthItem.add(lengthValue)
                        } catch (e: Exception) {
                            alarmSettingStationNameItem.add(SpannableString("-"))
                            alarmSettingTimeItem.add("-")
                            alarmSettingLengthItem.add("-")
                        }
                    }
                } catch (e: Exception) {
                    // Failures inside the loop are caught per setting, so this path covers
                    // failures before the loop, such as reading the result. Adding one "-" entry
                    // per setting keeps the inner lists as long as the settings list.
                    for (i in bundleParcelableArrayList.indices) {
                        alarmSettingStationNameItem.add(SpannableString("-"))
                        alarmSettingTimeItem.add("-")
                        alarmSettingLengthItem.add("-")
                    }
                }
                index = number
            }

            // The lists are handed over only when the screen has a container.
            val container = alarmConfirm.container
            if (container != null) {
                container.routeNumbers = alarmSearchList
                container.routeNames = alarmStartEndList
                container.routeTimes = alarmRouteList
                container.settingStationNames = alarmSettingStationNameList
                container.settingTimes = alarmSettingTimeList
                container.settingLengths = alarmSettingLengthList
            }
            // setListItems receives the same bundles, including the station names written above.
            container?.setListItems(listItems)
            alarmConfirm.binding.run {
                // Removing all views first detaches the container if an earlier emission added it,
                // because adding a view that still has a parent throws.
                contentLayout.removeAllViews()
                contentLayout.addView(alarmConfirm.container)
                contentLayout.visibility = View.VISIBLE
            }

            // ルートごとの行と、その下にアラーム設定ごとの行を並べる
            val listContainer = alarmConfirm.container
            // For each item this adds a divider and a route row, then an indented divider and a
            // check row per setting. One last indented divider closes the list.
            val bundleItems = listContainer?.bundleItems
            if (listContainer != null && bundleItems != null) {
                var routeIndex = 0
                for (item in bundleItems) {
                    // Route dividers span the full width with no padding, while setting dividers
                    // are indented by the list padding.
                    val divider = ImageView(listContainer.context)
                    divider.setImageResource(R.color.v1_border_divider_row)
                    divider.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            ResourceTimeUtils.getDimensionPixelSize(R.dimen.divider_height))
                    listContainer.addView(divider)
                    val inflater = listContainer.inflater
                    val routeView: View = inflater.inflate(R.layout.list_item_alarm_route, null) as LinearLayout
                    val numberText = routeView.findViewById<TextView>(R.id.item_num_text)
                    val routeText = routeView.findViewById<TextView>(R.id.item_text)
                    val routeTimeText = routeView.findViewById<TextView>(R.id.item_time_text)
                    val routeNumbers = listContainer.routeNumbers
                    // Each text view is hidden when its list is missing, so a row can show only
                    // some of its fields.
                    if (routeNumbers != null && routeNumbers[routeIndex] != null) {
                        numberText.text = routeNumbers[routeIndex]
                    } else {
                        numberText.visibility = View.GONE
                    }
                    val routeNames = listContainer.routeNames
                    if (routeNames != null && routeNames[routeIndex] != null) {
                        routeText.text = routeNames[routeIndex]
                    } else {
                        routeText.visibility = View.GONE
                    }
                    val routeTimes = listContainer.routeTimes
                    if (routeTimes != null && routeTimes[routeIndex] != null) {
                        routeTimeText.text = routeTimes[routeIndex]
                    } else {
                        routeTimeText.visibility = View.GONE
                    }
                    // Route rows and their setting rows all get the route index as their view id,
                    // so several views in the container share one id.
                    routeView.id = routeIndex
                    listContainer.addView(routeView)

                    // Settings are read again from the container's item with the same key. A null
                    // list leaves only the route row for that item.
                    val settingList = item.getParcelableArrayList<Bundle>(listContainer.context.getString(R.string.key_setting))
                    if (settingList == null) {
                        routeIndex++
                        continue
                    }
                    var settingIndex = 0
                    for (setting in settingList) {
                        val settingDivider = ImageView(listContainer.context)
                        settingDivider.setImageResource(R.color.v1_border_divider_row)
                        settingDivider.setPadding(ResourceTimeUtils.getDimensionPixelSize(R.dimen.alarm_list_padding), 0, 0, 0)
                        settingDivider.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ResourceTimeUtils.getDimensionPixelSize(R.dimen.divider_height))
                        listContainer.addView(settingDivider)
                        // The check box reports changes through a CheckChangeListener bound to the
                        // container, and a tap on the whole row goes to CheckToggleClickListener.
                        val settingView: View = inflater.inflate(R.layout.list_item_check_alarm, null) as LinearLayout
                        val settingStationText = settingView.findViewById<TextView>(R.id.item_text)
                        val settingTimeText = settingView.findViewById<TextView>(R.id.item_time_text)
                        val settingLengthText = settingView.findViewById<TextView>(R.id.item_length_text)
                        settingView.findViewById<CheckBox>(R.id.item_check)
                                .setOnCheckedChangeListener(CheckChangeListener(listContainer))
                        settingView.setOnClickListener(CheckToggleClickListener())
                        val settingStationNames = listContainer.settingStationNames
                        // Names, times and lengths are read by route index and setting index, in
                        // the same order they were filled above.
                        if (settingStationNames != null && settingStationNames[routeIndex] != null
                                && settingStationNames[routeIndex][settingIndex] != null) {
                            settingStationText.text = settingStationNames[routeIndex][settingIndex]
                        } else {
                            settingStationText.visibility = View.GONE
                        }
                        val settingTimes = listContainer.settingTimes
                        if (settingTimes != null && settingTimes[routeIndex] != null
                                && settingTimes[routeIndex][settingIndex] != null) {
                            settingTimeText.text = settingTimes[routeIndex][settingIndex]
                        } else {
                            settingTimeText.visibility = View.GONE
                        }
                        val settingLengths = listContainer.settingLengths
                        if (settingLengths != null && settingLengths[routeIndex] != null
                                && settingLengths[routeIndex][settingIndex] != null) {
                            settingLengthText.text = settingLengths[routeIndex][settingIndex]
                        } else {
                            settingLengthText.visibility = View.GONE
                        }
                        // The setting bundle is stored as the row's tag, tying each row to its
                        // setting.
                        settingView.tag = setting
                        settingView.id = routeIndex
                        listContainer.addView(settingView)
                        settingIndex++
                    }
                    routeIndex++
                }
                // The closing divider is added even when no item has any settings.
                val lastDivider = ImageView(listContainer.context)
                lastDivider.setImageResource(R.color.v1_border_divider_row)
                lastDivider.setPadding(ResourceTimeUtils.getDimensionPixelSize(R.dimen.alarm_list_padding), 0, 0, 0)
                lastDivider.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ResourceTimeUtils.getDimensionPixelSize(R.dimen.divider_height))
                listContainer.addView(lastDivider)
            }
        }
    }

    override fun onError(e: Throwable) {
        // A failed stream draws no list and shows the database-open failure dialog, with
        // RouteCancelListener handling its cancel.
        SearchDatabaseHelper.showOpenDbFailedDialog(alarmConfirm, RouteCancelListener(alarmConfirm))
    }

    override fun onCompleted() {
        // Runs after the last list has been drawn: the scroll view is shown and the footer hidden.
        // Under the Rx contract a stream that ends in an error never reaches this.
        alarmConfirm.binding.run {
            scrollView.visibility = View.VISIBLE
            footerLayout.visibility = View.GONE
        }
    }
}
