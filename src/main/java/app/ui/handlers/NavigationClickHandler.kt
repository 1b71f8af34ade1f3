/*
 * Click listener that dispatches on an integer id. Id 0 starts a VoiceScreen's listener, and id 1
 * sets a NaviFragment's condition for the indicator position and searches again. Other ids move an
 * in-banner ad to the temporary-block result page. For id 1 the fragment keeps a map from
 * indicator position to a saved date and search type, so a position seen before reuses its stored
 * pair instead of recomputing it. Null or out-of-range data shows a snackbar and leaves the click
 * without a search.
 */
package app.ui.handlers

import ads.feedback.AdView
import android.view.View
import constants.Constants
import dialog.LoadingDialog
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

class NavigationClickHandler(private val clazz: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val v2 = clazz as VoiceScreen
                v2.screenListener.onStart()
            }

            1 -> {
                val n1 = clazz as NaviFragment
                // loadAd runs before the indicator is read, so it still happens when the click
                // then fails.
                n1.loadAd(null, null)
                val preNextIndicator: Int
                try {
                    // The indicator is read first, so a missing binding ends the click before any
                    // condition or map entry is changed.
                    preNextIndicator = n1.binding!!.preNextHeader.preNextIndicator
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                    return
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                    SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                    return
                }
                // Date and search type already used for each indicator position
                val conditions = n1.preNextSearchKeys
                try {
                    var saved: Array<String>? = null
                    // The loop runs only when the key exists and then reads the same value as a
                    // direct lookup, so saved ends up as the stored pair or null.
                    if (conditions.containsKey(preNextIndicator)) {
                        for (entry in conditions.entries) {
                            if (entry.key == preNextIndicator) {
                                saved = conditions[preNextIndicator]
                                break
                            }
                        }
                    }
                    if (saved != null) {
                        val cond = n1.conditionData
                        // saved[0] holds the stored date and saved[1] the search type as text.
                        // This path passes offset 0, while the path without a saved pair passes
                        // -1.
                        NaviFragment.applyTimeOffset(saved[0], cond, 0)
                        n1.conditionData = cond
                        cond!!.type = saved[1].toInt()
                    } else {
                        // With nothing saved for this position, the time comes from the arrival
                        // time of the last edge of the first route feature.
                        val edges = n1.naviResult!!.features[0].routeInfo.edges
                        val arrivalDatetime = edges[edges.size - 1].property.arrivalDatetime
                        val cond = n1.conditionData
                        NaviFragment.applyTimeOffset(arrivalDatetime, cond, -1)
                        n1.conditionData = cond
                        cond!!.type = 4
                        val entryValue = arrayOf(
                            n1.conditionData!!.getDate(),
                            n1.conditionData!!.type.toString()
                        )
                        // The date and type now on the condition are stored for this position, so
                        // the next click there takes the saved branch. Example: a first click at
                        // position 2 computes the date from the arrival time and stores [date,
                        // "4"]; a second click at 2 reuses that pair.
                        conditions[preNextIndicator] = entryValue
                    }
                    // Results kept per sort order are cleared, and the loading dialog is stored on
                    // the fragment as loadingDialog and shown, before startSearch(false) begins.
                    n1.naviResultsBySort.clear()
                    val dialog = LoadingDialog(n1.activity, Constants.LOADING_SEARCH)
                    n1.loadingDialog = dialog
                    dialog.show()
                    n1.startSearch(false)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                    SnackbarUtil.show(R.string.error_failed_set_after_final, -1)
                }
            }

            else -> {
                val b1 = clazz as InbannerBlockPage
                val adView = b1.listener.adView
                // The back view is hidden and the block result page is shown with the temporary
                // variation. Then the optional callback hears of the dismissal, and after that of
                // the failure with the opt-out URL.
                adView.backView.visibility = View.GONE
                adView.showPage(AdView.Page.BLOCK_RESULT, InbannerBlockResultPage.Variation.BLOCKED_TEMP)
                adView.callback?.onDismissed()
                adView.callback?.onFailed(adView.feedbackData.optoutUrl)
            }
        }
    }

}
