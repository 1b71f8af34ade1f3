/*
 * Receives callbacks from the BearingNaviListener route matcher and applies them to YWNaviView:
 * error reports to the view's listener, notification messages, the turn-by-turn card and the
 * bottom sheet. Most callbacks are a few lines. showGuide does the layout work: it fills the
 * card's value and unit texts from a value/unit pair. When there is no unit, it fits a crossing
 * name plus number into at most two lines by shortening and splitting the text. showAreaGuide and
 * showRouteVia report an error to view.listener and then show a notification string. No state is
 * kept here; everything read or changed lives on the view.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.mapbox.geojson.Point
import qualavio.BearingNaviListener
import qualavio.DistanceBanner
import qualavio.VirtualRouteSource
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKGuideExpression
import app.ad.size.WelleTixParser

class RouteMatcherListener(
    private val context: Context,
    private val view: YWNaviView
) : BearingNaviListener.Listener {
    override fun getNaviView(): YWNaviView = view

    override fun setProgress(progress: Int) {
        // Only a progress of exactly 100 updates the bottom sheet card, with the values 1 and 0;
        // any other value is ignored.
        if (progress == 100) {
            view.bottomSheetFactory?.updateCard(1, 0)
        }
    }

    override fun setVirtualRoute(virtualRoute: Boolean) {
        // Acts only when the virtual route is switched off and the virtual source is still at its
        // start. If routeData is present, its first route must also have more than two point
        // entries.
        if (!virtualRoute) {
            val virtualSource = view.virtualSource
            if (!virtualSource.atStart) {
                return
            }
            virtualSource.routeData?.let { routeData ->
                val routeLine = routeData.routes[0]
                val points = routeLine.points
                val size = points.size
                if (size > 2) {
                    // The point is built from the last two entries of the points list, the last as
                    // longitude and the one before as latitude.
                    val lastPoint = Point.fromLngLat(
                        points[size - 1].toDouble(),
                        points[size - 2].toDouble()
                    )
                    virtualSource.prependCurrentPoint(lastPoint)
                }
            }
        }
    }

    override fun showStraight() {
        view.searchRouteWithDelay(true)
    }

    override fun showAreaGuide() {
        // Reported only while isShowStartMessage is set; the error goes to the listener before the
        // notification appears.
        if (view.isShowStartMessage) {
            view.listener?.onError(
                YWErrorType.BAD_ACCURACY,
                "位置情報精度が悪い。",
                null
            )
            val message = context.getString(R.string.yw_navi_bad_accuracy)
            view.showNaviNotification(message)
        }
    }

    override fun showReroute() {
        // The matcher is stopped with true before the listener gets CAN_NOT_START_NAVIGATION; no
        // notification is shown here.
        view.naviRouteMatcher?.stop(true)
        view.listener?.onError(
            YWErrorType.CAN_NOT_START_NAVIGATION,
            "現在地が大きく離れて、ナビ開始できない。",
            null
        )
    }

    /**
     * Fills the turn-by-turn card when tbtCardFactory exists, then always updates the bottom sheet
     * with v1 and v2. setDistance runs even when drawable is null, and in that case the value and
     * unit texts keep their previous contents.
     */
    override fun showGuide(
        iconId: Int,
        drawable: Pair<String, String>?,
        guideExpression: NKGuideExpression?,
        distance: Int,
        v1: Int,
        v2: Int
    ) {
        // isFirstMatching is cleared on the first call, so this branch runs once until something
        // sets the flag again.
        if (view.isFirstMatching) {
            view.isFirstMatching = false
            view.listener

        }

        view.tbtCardFactory?.apply {
            // A negative iconId hides the icon. An iconId of 0 shows it but keeps whatever image
            // it already had, because only positive ids are set.
            titleText.value.setVisibility(if (iconId >= 0) View.VISIBLE else View.GONE)
            if (iconId > 0) {
                titleText.value.setImageResource(iconId)
            }
            // Patterns 1 and 11 give the unit a bordered, padded, wrap-content style; a null
            // guideExpression matches neither.
            val isSubBorder =
                (guideExpression?.pattern == 1) || (guideExpression?.pattern == 11)
            drawable?.let { (valueString, unitString) ->
                valueText.setText(valueString)
                unitText.setText(unitString)
                val hasUnit = !WelleTixParser.isNullOrEmpty(unitString)
                // With a unit, the value is limited to one line with an end ellipsis. The unit
                // starts at 20dip and drops to 16dip when DistanceBanner.fitsOnOneLine returns
                // true for the unit text against valueWidth.
                if (hasUnit) {
                    unitText.visibility = View.VISIBLE
                    valueText.maxLines = 1
                    valueText.ellipsize = TextUtils.TruncateAt.END
                    unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                    if (unitText.visibility != View.GONE &&
                        DistanceBanner.fitsOnOneLine(
                            unitText,
                            unitText.text.toString(),
                            unitText.maxLines,
                            valueWidth.value
                        )
                    ) {
                        unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    }
                    if (isSubBorder) {
                        unitText.setBackgroundResource(R.drawable.yw_bg_navi_sub_border)
                        val dimens =
                            this.context.resources.getDimensionPixelSize(R.dimen.yw_quarter_base_margin)
                        unitText.setPadding(dimens, dimens, dimens, dimens)
                        unitText.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        // Resets background, padding and width so that a bordered style from an
                        // earlier call does not remain.
                        unitText.setBackgroundResource(0)
                        unitText.setPadding(0, 0, 0, 0)
                        unitText.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                    adjustTextSize()
                } else {
                    // Without a unit, the value may use two lines with no ellipsis. If
                    // fitsOnOneLine returns false for the whole value, the text is left as it is.
                    // If it returns true but the crossing name is empty or is not a prefix of the
                    // value, an end ellipsis is set.
                    unitText.visibility = View.GONE
                    valueText.maxLines = 2
                    valueText.ellipsize = null
                    adjustTextSize()
                    val guideCrossSymbolName =
                        guideExpression?.guideCrossSymbolName ?: ""
                    val valueStringBuilder = valueText.text.toString()
                    if (DistanceBanner.fitsOnOneLine(valueText, valueStringBuilder, 1, availableWidth)) {
                        if (!WelleTixParser.isNullOrEmpty(guideCrossSymbolName)) {
                            if (0 == valueStringBuilder.indexOf(guideCrossSymbolName)) {
                                var oneLine = false

                                var symbolName = guideCrossSymbolName
                                var numberName = valueStringBuilder
                                // When the two-line check passes, three dots are inserted after
                                // the name. The name is then cut one character at a time while the
                                // check keeps passing, until it is empty. Example: name AB and
                                // value AB12 give AB...12, then A...12, then ...12.
                                if (DistanceBanner.fitsOnOneLine(
                                        valueText,
                                        valueStringBuilder,
                                        2,
                                        availableWidth
                                    )
                                ) {
                                    oneLine = true
                                    numberName =
                                        numberName.replace(symbolName, "$symbolName...")
                                    while (symbolName.isNotEmpty() && DistanceBanner.fitsOnOneLine(
                                            valueText,
                                            numberName,
                                            2,
                                            availableWidth
                                        )
                                    ) {
                                        val shortenedName =
                                            symbolName.substring(0, symbolName.length - 1)
                                        numberName = numberName.replace(symbolName, shortenedName)
                                        symbolName = shortenedName
                                    }
                                }

                                // 数字が1行に収まる最大値を求める
                                var numberSplitter = ""
                                // numberSplitter ends as the longest prefix, grown one character
                                // at a time from index 1, for which fitsOnOneLine kept returning
                                // false. The loop stops at the first prefix where it returns true,
                                // and the splitter stays empty if the one-character prefix already
                                // returns true.
                                for (index in 1 until numberName.length) {
                                    val partStr = numberName.substring(0, index)
                                    if (DistanceBanner.fitsOnOneLine(valueText, partStr, 1, availableWidth)) {
                                        break
                                    }
                                    numberSplitter = partStr
                                }

                                // 記号も数字も分かれて表示する
                                symbolName =
                                    symbolName.replace(numberSplitter, "$numberSplitter\n")
                                // A newline is inserted after the splitter in both the name and
                                // the value text.
                                numberName =
                                    numberName.replace(numberSplitter, "$numberSplitter\n")

                                // サイズを分ける
                                if (oneLine) {
                                    // The 16dip span starts right after the name and its three
                                    // dots (name length plus 3) and runs to the end of the text.
                                    // Example: the name AB gives a span from index 5.
                                    val spannableStringBuilder = SpannableStringBuilder((numberName))
                                    spannableStringBuilder.setSpan(
                                        AbsoluteSizeSpan(16, true),
                                        symbolName.length + 3,
                                        numberName.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    valueText.text = spannableStringBuilder
                                } else {
                                    valueText.text = numberName
                                }
                            } else {
                                valueText.ellipsize = TextUtils.TruncateAt.END
                            }
                        } else {
                            valueText.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                }
            }
            setDistance(distance)
        }

        // Runs even when the card factory is null.
        view.bottomSheetFactory?.updateCard(v1, v2)
    }

    override fun showRouteVia() {
        // Reports DIFFERENT_FLOOR to the listener, then shows the different-floor notification.
        view.listener?.onError(
            YWErrorType.DIFFERENT_FLOOR,
            "フロアが異なる。",
            null
        )
        val message = context.getString(R.string.yw_navi_different_floor)
        view.showNaviNotification(message)
    }

    /**
     * Clears any notification shown by the other callbacks.
     */
    override fun showDefault() {
        view.hideNaviNotification()
    }
}
