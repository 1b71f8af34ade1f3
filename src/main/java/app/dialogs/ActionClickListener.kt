/*
 * Click listener that runs one of five actions chosen by the action code, against a target whose
 * type must match that code. Code 0 opens the privacy URL. Code 1 signals the voice screen is
 * done. Code 2 reruns the NaviFragment route search with an adjusted time and caches that time per
 * indicator offset. Code 3 packs the tapped station and direction into arguments for a
 * TimeTableDetailFragment. Any other code switches the feedback controller to the enquete page.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import app.feedback.FeedbackPageController
import app.banner.BaseFragment
import app.ui.handlers.VoiceScreen
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.RailDirectionFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

/**
 * The target type depends on action: 0 Context, 1 VoiceScreen, 2 NaviFragment, 3
 * RailDirectionFragment, any other InbannerBlockPage. A mismatched pair throws ClassCastException
 * at the cast.
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // The URL comes from the string resource mapbox_privacy_url, and the target is used as
            // the Context that opens it.
            0 -> DateUtils.openUrl(target as Context, R.string.mapbox_privacy_url)
            1 -> {
                (target as VoiceScreen).screenListener.onDone()
            }
            2 -> {
                val value = target as NaviFragment
                // The ad reload runs before the search state is touched, so it happens even when
                // the lookup below fails.
                value.loadAd(null, null)

                var offset: Int
                try {
                    // A null binding throws NullPointerException here, which the outer catch turns
                    // into the same snackbar as the inner one.
                    value.binding!!.let {
                        offset = it.preNextHeader.preNextIndicator
                        val preNextSearchKeys = value.preNextSearchKeys

                        try {
                            var args: Array<String>? = null
                            // preNextSearchKeys caches, per indicator offset, a pair of date and
                            // condition type from an earlier search.
                            if (preNextSearchKeys.containsKey(offset)) {
                                // The loop stops at the entry whose key equals offset, so args
                                // ends up as the array stored under offset; a null key throws
                                // NullPointerException, which the catch below handles.
                                for (entry in preNextSearchKeys.entries) {
                                    val key = entry.key!!
                                    if (key == offset) {
                                        args = preNextSearchKeys[offset]
                                        break
                                    }
                                }
                            }
                            // A cached pair replays its date with offset mode 0 and restores its
                            // type. For example, args = [date, "2"] sets type 2.
                            if (args != null) {
                                val schDate = args[0]
                                val conditionData = value.conditionData
                                NaviFragment.applyTimeOffset(schDate, conditionData, 0)
                                value.conditionData = conditionData
                                conditionData!!.type = args[1].toInt()
                            } else {
                                // Without a cached pair, the departure time of the first edge of
                                // the first feature is used with mode 1 and type 1. The resulting
                                // date and type are then stored under offset, so the next tap on
                                // the same offset takes the cached path.
                                val routeResult = value.naviResult!!
                                val departureDatetime = routeResult.features.get(0).routeInfo.edges.get(0).property.departureDatetime
                                val conditionData = value.conditionData
                                NaviFragment.applyTimeOffset(departureDatetime, conditionData, 1)
                                value.conditionData = conditionData
                                value.conditionData!!.type = 1
                                preNextSearchKeys[offset] = arrayOf(value.conditionData!!.date, value.conditionData!!.type.toString())
                            }
                            // Old sorted results are cleared before the new search so that stale
                            // routes are not mixed with the rerun.
                            value.naviResultsBySort.clear()
                            // A fresh page-view logger is stored on the fragment and logged before
                            // startSearch runs.
                            val tracker = ScreenLogger(value.activity, PageViewParam.listSearchRoute)
                            value.searchLogger = tracker
                            tracker.logPageView()
                            value.startSearch(false)
                        } catch (nullPointerException: NullPointerException) {
                            nullPointerException.printStackTrace()
                            SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                        } catch (arrayIndexOutOfBoundsException: ArrayIndexOutOfBoundsException) {
                            arrayIndexOutOfBoundsException.printStackTrace()
                            SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                        }

                    }
                } catch (nullPointerException: NullPointerException) {
                    nullPointerException.printStackTrace()
                    SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                } catch (arrayIndexOutOfBoundsException: ArrayIndexOutOfBoundsException) {
                    arrayIndexOutOfBoundsException.printStackTrace()
                    SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                }
            }

            3 -> {
                val fragment = target as RailDirectionFragment
                // Station and rail group are read from view tags, so the clicked view must carry
                // them under these keys.
                val station = v!!.getTag(R.string.key_station) as StationData?
                val railGroup = v.getTag(R.string.key_direction) as DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup?
                val intent = Intent()
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), station)
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_direction), railGroup)
                // kind and selectedKind share the key_kind extra, so a non-empty selectedKind
                // replaces kind. For example, kind "A" with selectedKind "B" stores "B".
                if (!TextUtils.isEmpty(fragment.kind)) {
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_kind), fragment.kind)
                }
                if (!TextUtils.isEmpty(fragment.selectedKind)) {
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_kind), fragment.selectedKind)
                }
                if (!TextUtils.isEmpty(fragment.startTime)) {
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_start_time), fragment.startTime)
                }
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_is_save_history), true)
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_timetable_uri_time), fragment.uriTime)
                val requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable)
                val detailFragment = TimeTableDetailFragment()
                // The Intent serves only as a carrier for extras. Its action and data were never
                // set, so those two entries hold null.
                val extras = intent.extras
                extras?.putString("INTENT_ACTION", intent.action)
                extras?.putParcelable("INTENT_URI", intent.data)
                extras?.putInt("REQUEST_CODE", requestCode)
                // The extras bundle, including the request code from req_code_for_timetable,
                // becomes the detail fragment's arguments before it is posted.
                detailFragment.arguments = extras
                BaseFragment.postCategoryEvent(detailFragment)
            }
            else -> {
                val page = target as InbannerBlockPage
                val controller = page.d.a
                controller.backView.visibility = View.GONE
                // NON_LOGIN is chosen only when the user is neither logged in nor has an account.
                // For example, isLoggedIn false with hasAccount true gives LOGIN.
                val variation = if (!controller.isLoggedIn && !controller.hasAccount) InbannerEnquetePage.Variation.NON_LOGIN
                        else InbannerEnquetePage.Variation.LOGIN
                controller.showPage(FeedbackPageController.Page.ENQUETE, variation)
            }
        }
    }
}
