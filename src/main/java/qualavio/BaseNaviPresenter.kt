/*
 * Turns walking-route matching results into on-screen and spoken guidance. startRoute stores a
 * route and resets per-route state, and startNavigation arms matching with this object as the
 * result listener. Match results are posted to the main looper. updateGuidance then reads
 * currentState and drives the NaviView (banner mode, guide text and icon, virtual-route flag,
 * progress) and the optional voice provider, calling the subclass hooks updateLocation and
 * updateRoute. Between passes, section indices and the last voice distance are kept to decide when
 * to rebuild the guide and reset voice distance. stopNavigation disarms matching and clears the
 * window flag that startNavigation set.
 */
package qualavio

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper
import androidx.annotation.StringRes

import com.google.android.gms.internal.pal.ve

import app.ui.handlers.TaskRunnable2
import app.navi.listener.NaviResultListener
import app.search3.RouteSearchManager
import app.indoor.map.NaviVoiceProvider
import app.navi2.RouteSearcher
import rubytext.withRubyReading
import app.ad.size.WelleTixParser

import org.apache.commons.lang.StringEscapeUtils

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.NaviCoordinates
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.NaviVoiceType
import jp.co.weltalin.android.walk.navi.entity.RouteLineType
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKGuideExpression
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult

/**
 * context must be an Activity, because startNavigation and stopNavigation cast it to one. When
 * voiceGuide is null, every voice step in updateGuidance is skipped.
 */
abstract class BaseNaviPresenter(
    val context: Context,
    open val listener: NaviView,
    val routeSearchManager: RouteSearcher,
    val voiceGuide: NaviVoiceProvider?,
) : NaviResultListener {

    var startLocation: NaviLocation? = null
    var totalDistance = 0.0
    var progress = 0.0
    /**
     * Holds the last percentage pushed through setProgress, so a repeated value is not sent again.
     * It is forced to 100 once the goal is reached.
     */
    var progressPercent = 0
    var routeData: NKRouteData? = null
    var currentState: RouteMatchState? = null
    var floorLevel: Int? = null
    var lastLocation: NaviLocation? = null
    var lastValue: Int? = null
    /**
     * Mirrors the last value sent through setVirtualRoute, so the view hears only changes.
     */
    var virtualRoute: Boolean
    /**
     * -1 means no section has been shown yet, so the first pass after startNavigation always
     * counts as a new guide section.
     */
    var lastSectionIndex: Int
    /**
     * The distanceToTurn captured when the voice section last changed; it is passed to announce as
     * the previous distance.
     */
    var lastVoiceDistance: Int
    /**
     * Set on each pass when the guide section is a goal section and the matched line type is
     * OTHER; it ends matching.
     */
    var nearGoalOffRoute: Boolean
    var arrivedAtGoal = false
    var hasPendingFlag = false
    var goalReached: Boolean

    val hideSubText: Boolean
    val navigationHolder: RouteSearchManager
    val mainHandler: Handler

    /**
     * The guide section index of the last voice pass, or -1 after startRoute, so that the first
     * distance in a section resets lastVoiceDistance.
     */
    var lastVoiceSectionIndex = 0

    init {
        goalReached = false
        nearGoalOffRoute = false
        virtualRoute = false
        lastSectionIndex = -1
        lastVoiceSectionIndex = -1
        lastVoiceDistance = -1
        hideSubText = false
        NaviCoordinates(0.0, 0.0)
        NaviCoordinates(0.0, 0.0)
        // The local shadows the constructor parameter. Matching is driven through the
        // searchClient, and the navigating flag stays on the outer RouteSearcher.
        val routeSearchManager: RouteSearchManager = routeSearchManager.searchClient
        navigationHolder = routeSearchManager
        mainHandler = Handler(Looper.getMainLooper())
        // Resets match state and drops stale results before any new result can arrive.
        navigationHolder.matchState.init()
        navigationHolder.matchResults.clear()
    }

    fun getString2(@StringRes id: Int): String {
        return context.resources.getString(id)
    }

    fun updateGuidance() {
        val listener: NaviView = listener
        // With no current state or no match point, the whole pass is skipped and the view is not
        // touched.
        val currentState = currentState ?: return
        currentState.matchPoint ?: return
        val result = currentState.matchResult
        val sectionGroupIndex = result.matchSectionIndex
        val overlaySectionIndex = currentState.sectionData

        // The route counts as virtual only while the matched section index is 0 or below and ve.f
        // of the state's sectionData is OTHER.
        val virtualRoute = sectionGroupIndex <= 0 && ve.f(overlaySectionIndex) == RouteLineType.OTHER

        if (this.virtualRoute != virtualRoute) {
            this.virtualRoute = virtualRoute
            listener.setVirtualRoute(virtualRoute)
        }

        // The checks run in priority order, so exactly one banner call is made per pass; deviated
        // wins over offRoute, which wins over floorMismatch and then notAccurate.
        if (currentState.deviated) {
            listener.showReroute()
        } else if (currentState.offRoute) {
            listener.showStraight()
        } else if (currentState.floorMismatch) {
            listener.showRouteVia()
        } else if (currentState.notAccurate) {
            listener.showAreaGuide()
        } else {
            listener.showDefault()
        }

        val userLocation = currentState.location
        val matchState = result.routeDirection
        updateLocation(currentState.atGoal, userLocation, matchState)

        // guideSectionIndex indexes the route's section list. With no route, or an index at or
        // past the list size, section is null and goal, via and voice text are skipped.
        val length = result.guideSectionIndex
        val section: NKSectionData?
        if (routeData != null) {
            val sectionDatas = routeData!!.getSectionDatas()
            if (sectionDatas.size > length) {
                section = (sectionDatas[length] as NKSectionData)
            } else {
                section = null
            }
        } else {
            section = null
        }

        // Text and icon are rebuilt only when the guide section index changed. Otherwise showGuide
        // gets a null text pair and icon 0, leaving what is shown in place.
        val updateGuide = length != lastSectionIndex
        lastSectionIndex = length
        // near section type: 1 = goal, 2 = via point
        val isGoalSection = section != null && section.getNearSectionType() == 1
        val isViaSection = section != null && section.getNearSectionType() == 2
        var distanceToTurn = result.distanceForNextSection
        // && binds before ||, so the distance becomes -1 whenever the state is not arrived, or
        // when a goal or via section is at distance 0. For example, arrived with a via section at
        // 0 gives -1, and -1 skips the voice branch below.
        if ((isGoalSection || isViaSection) && distanceToTurn == 0 || !currentState.arrived) {
            distanceToTurn = -1
        }
        nearGoalOffRoute = section != null && section.getNearSectionType() == 1 && ve.f(overlaySectionIndex) == RouteLineType.OTHER

        if (virtualRoute) {
            val arg2: String = getString2(R.string.yw_navi_label_virtual_route)
            // Virtual routes get a fixed label with an empty sub text, icon -1 and distance -1, so
            // no section text is shown.
            listener.showGuide(-1, Pair(arg2, ""), null, -1, result.expectedIntervalForNext, result.distanceForNext)
        } else {
            val pair: Pair<String, String>?
            if (updateGuide && section != null) {
                val guide = section.guideExpression
                var showText = guide.mainText0 + guide.mainText1 + guide.mainText2
                var showSubText = guide.subText + guide.subText2
                val betterRouteName = guide.routeDetailText

                val routeName = when (section.getNearSectionType()) {
                    1 -> {
                        getString2(R.string.yw_navi_label_reach_to_goal)
                    }
                    2 -> {
                        getString2(R.string.yw_navi_label_reach_to_via).format(betterRouteName)
                    }
                    else -> betterRouteName
                }
                // The route name replaces the main text and clears the sub text, unless the name
                // is empty, already equals the main text, or the section passes a gateway.
                if (!WelleTixParser.isNullOrEmpty(routeName) && routeName != showText
                    && !section.guideExpression.usePassGateWay
                ) {
                    showText = routeName
                    showSubText = ""
                }
                val subText = if (section.getNearSectionType() == 1 && hideSubText) {
                    ""
                } else {
                    showSubText
                }
                pair = Pair(showText, subText)
            } else {
                pair = null
            }
            // Stays 0 when the guide did not change. getIdentifier also returns 0 when no drawable
            // has the built name.
            var index = 0
            if (updateGuide) {
                val nearSectionType = section?.getNearSectionType()
                var iconName: String?
                if (nearSectionType == 1) {
                    iconName = "navi_goal_fill_white_48"
                } else if (nearSectionType == 2) {
                    // The via index is zero-padded to two digits; index 3 gives
                    // navi_via03_fill_white_48.
                    iconName = "navi_via%02d_fill_white_48".format(section!!.getViaPointIndex())
                } else {
                    iconName = section?.guideExpression?.iconName
                    val crossSymbolPos = section?.guideExpression?.guideCrossSymbolPos
                    // An empty icon name or cross-symbol position 4 falls back to the straight
                    // arrow.
                    if (WelleTixParser.isNullOrEmpty(iconName) || crossSymbolPos == 4) {
                        iconName = "route_arrow_st"
                    }
                }
                val drawableName = "yw_ic_" + iconName
                if (!WelleTixParser.isNullOrEmpty(drawableName)) {
                    index = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
                }
            }
            listener.showGuide(
                index,
                pair,
                section?.guideExpression,
                distanceToTurn,
                result.expectedIntervalForNext,
                result.distanceForNext
            )
        }

        // A goal section within 20 ends guidance, and so does -1, since it also passes this test.
        // So does nearGoalOffRoute. In both cases navigation stops, GOAL is spoken, and
        // updateRoute runs with a forced resize.
        if (isGoalSection && distanceToTurn <= 20 || nearGoalOffRoute) {
            goalReached = true
            stopNavigation(null)
            if (voiceGuide != null) {
                NaviVoiceProvider.speak(voiceGuide, NaviVoiceType.GOAL, length)
            }
            updateRoute(result, currentState, true)
        } else if (distanceToTurn >= 0) {
            // True for the first distance seen in a new section; that distance becomes the
            // baseline later passed as prevDist.
            val shouldResetDistance = length != lastVoiceSectionIndex
            if (shouldResetDistance) {
                lastVoiceDistance = distanceToTurn
            }
            if (virtualRoute) {
                if (voiceGuide != null) {
                    NaviVoiceProvider.speak(
                        voiceGuide,
                        NaviVoiceType.VIRTUAL,
                        length
                    )
                }
            } else if (voiceGuide != null) {
                val prevDist = lastVoiceDistance
                if (section != null && section.getNearSectionType() != 1) {
                    val guide2 = section.guideExpression
                    // Speech uses the utterance forms of main texts 1 and 2 rather than the
                    // display forms.
                    var speech = guide2.mainText0 + guide2.getUtteranceMainText1() + guide2.getUtteranceMainText2()
                    var crossGuide = guide2.utteranceCrossSymbolGuideText

                    // A cross-symbol guide is used only when it is non-empty and differs from the
                    // plain speech.
                    if (!WelleTixParser.isNullOrEmpty(crossGuide) && crossGuide != speech) {
                        if (guide2.guideCrossSymbolPos == 4) {
                            val crossPosFlag = guide2.guideCrossSymbolPosFlag
                            // The phrase is rewritten only for flag 1 or 2, when the previous
                            // distance was 20 or less or the current one is 21 to 100. For
                            // example, flag 2, prevDist 50 and distance 80 selects the second
                            // fixed phrase.
                            if (1 <= crossPosFlag && crossPosFlag < 3 && (prevDist <= 20 || (21 <= distanceToTurn && distanceToTurn < 101))) {
                                val crossSymbolName = guide2.guideCrossSymbolName
                                if (crossPosFlag == 1) {
                                    crossGuide =
                                        StringBuilder("左手に見える").append(crossSymbolName)
                                            .append(" 前を通過します").toString()
                                } else {
                                    crossGuide =
                                        StringBuilder("右手に見える").append(crossSymbolName)
                                            .append(" 前を通過します").toString()
                                }
                            }
                        }
                        val crossSymbolName2 = guide2.guideCrossSymbolName
                        val crossSymbolRubyYomi = guide2.guideCrossSymbolRubyYomi
                        // A ruby reading is applied only when both the symbol name and its reading
                        // are present; otherwise the cross guide is spoken as is.
                        speech =
                            if (!crossSymbolName2.isNullOrEmpty() && !crossSymbolRubyYomi.isNullOrEmpty()) {
                                withRubyReading(
                                    crossGuide,
                                    crossSymbolName2,
                                    crossSymbolRubyYomi
                                )
                            } else {
                                crossGuide
                            }
                    } else if (!guide2.usePassGateWay) {

                        var sub = guide2.getUtteranceSubText() + guide2.subText2
                        val pattern = guide2.pattern
                        // Only patterns 1 and 11 prefix the intersection sub text.
                        val usePattern = pattern == 1 || pattern == 11
                        if (!WelleTixParser.isNullOrEmpty(sub) && usePattern) {
                            val cn = guide2.crossName
                            val yomi = guide2.crossYomi
                            var ruby: String
                            // When either the name or the reading is empty, ruby stays empty. When
                            // both are present, a phoneme tag is built with the reading and the
                            // name XML-escaped.
                            if (cn.isNullOrEmpty() || yomi.isNullOrEmpty()) {
                                ruby = ""
                            } else if (cn.isEmpty()) {
                                ruby = ""
                            } else if (yomi.isEmpty()) {
                                ruby = cn
                            } else {
                                ruby = String.format(
                                    "<phoneme alphabet='ruby' ph='%s'>%s</phoneme>",
                                    StringEscapeUtils.escapeXml(yomi),
                                    StringEscapeUtils.escapeXml(cn)
                                )
                            }
                            if (!cn.isNullOrEmpty() && ruby.isNotEmpty()) {
                                sub = withRubyReading(sub, cn, ruby)
                            }
                            // A retouched option overrides the section's option. Values 12 to 15
                            // pick one connector and road directions 0 to 10 pick the other; any
                            // other value leaves the speech unchanged.
                            val roadDir =
                                guide2.retouchRoadDirectionOption ?: section.roadDirectionOption
                            if (roadDir in 12..15) {
                                speech = sub + " 交差点の" + crossGuide
                            } else if (section.getRoadDirection() in 0 until 11) {
                                speech = sub + " 交差点を" + crossGuide
                            }
                        }
                    }
                    // announce gets the reset flag together with the current and baseline
                    // distances, so it can judge timing within the section.
                    voiceGuide?.announce(
                        NaviVoiceType.NORMAL, length,
                        shouldResetDistance, distanceToTurn, prevDist, speech
                    )
                }
            }
            updateRoute(result, currentState, false)
            // Recorded after announcing, so the next pass can tell whether the section changed.
            lastVoiceSectionIndex = length
        }
        if (currentState.nearRoute && !arrivedAtGoal) {
            arrivedAtGoal = true
        }
        // Matching is disarmed here without stopNavigation, so the navigating flag and the window
        // flag stay as they are.
        if (nearGoalOffRoute) {
            navigationHolder.matchingEnabled = false
            navigationHolder.resultListener = null
        }
        // Once the goal is reached, 100 is sent a single time. With no total distance, no
        // percentage is computed.
        if (goalReached && progressPercent != 100) {
            progress = 0.0
            progressPercent = 100
            listener.setProgress(progressPercent)
            return
        } else if (totalDistance <= 0.0) {
            progress = 0.0
            return
        } else {
            // progress holds the distance to goal, not a fraction.
            val distFromGoalToStartPoint = currentState.distanceToGoal
            progress = distFromGoalToStartPoint
            // The percentage is truncated. For a total of 500 and 125 left to the goal, (500 -
            // 125) × 100 / 500 = 75; a distance at or beyond the total gives 0.
            val percent = if (distFromGoalToStartPoint >= totalDistance) {
                0
            } else {
                ((totalDistance - distFromGoalToStartPoint) * 100.0 / totalDistance).toInt()
            }
            // Unchanged percentages skip the view call.
            if (percent == progressPercent) {
                return
            }
            progressPercent = percent
            listener.setProgress(progressPercent)
        }

    }

    abstract fun updateLocation(atGoal: Boolean, location: NaviLocation, routeDirection: Float)
    abstract fun updateRoute(result: NKRouteMatchResult, currentState: RouteMatchState, forceResize: Boolean)

    /**
     * If matching is already on, it is switched off and the listener detached before re-arming
     * with this object. Resetting lastSectionIndex forces the next pass to rebuild the guide.
     */
    @CallSuper
    open fun startNavigation() {
        // 128 = FLAG_KEEP_SCREEN_ON
        (context as Activity).window.addFlags(128)
        lastSectionIndex = -1
        if(navigationHolder.matchingEnabled){
            navigationHolder.matchingEnabled = false
            navigationHolder.resultListener = null
        }
        navigationHolder.matchingEnabled = true
        navigationHolder.resultListener = this
        routeSearchManager.navigating = true
    }

    @CallSuper
    fun stopNavigation(listener: Function1<Any?, Any?>?): Boolean {
        routeSearchManager.navigating = false
        navigationHolder.matchingEnabled = false
        navigationHolder.resultListener = null
        (context as Activity).window.clearFlags(128)
        return true
    }

    @CallSuper
    fun startRoute(route: NKRouteData?, keepStartLocation: Boolean) {
        routeData = route
        lastVoiceSectionIndex = -1
        lastVoiceDistance = -1
        goalReached = false
        totalDistance = if (route != null) route.getTotalDistanceMeter() else 0.0
        progressPercent = 0
        if (this.virtualRoute) {
            this.virtualRoute = false
            listener.setVirtualRoute(false)
        }
        listener.showDefault()
        routeSearchManager.navigating = false
        stopNavigation(null)
        if (routeData != null) {
            if (!keepStartLocation && route != null) {
                val start = route.getFromLatlng()
                if (start != null) {
                    NaviCoordinates(start.latitude, start.longitude)
                    startLocation = NaviLocation(start.latitude, start.longitude, 0.0, null)
                }
            }
            if (route != null) {
                route.getToLatlng()?.let { NaviCoordinates(it.latitude, it.longitude) }
            }
            startNavigation()
            startLocation?.let { loc ->
                startNavigation()
                navigationHolder.matchLocation(loc)
            }
        } else {
            NaviCoordinates(0.0, 0.0)
            NaviCoordinates(0.0, 0.0)
        }
    }

    /**
     * Detail search results are ignored, and final keeps subclasses from handling them.
     */
    final override fun onDetailSearchResult(nkDetailSearchResult: NKDetailSearchResult) {
    }

    /**
     * Results are not handled on the calling thread; they are posted to the main looper in a
     * TaskRunnable2 tagged 1.
     */
    final override fun onRouteMatchResult(result: NKRouteMatchResult) {
        mainHandler.post(TaskRunnable2(1, this, result))
    }

    /**
     * Implemented by the screen; updateGuidance makes exactly one banner call per pass, calls
     * showGuide once per pass, and calls setVirtualRoute and setProgress only on change.
     */
    interface NaviView {
        fun showDefault()
        fun showStraight()
        fun showAreaGuide()
        fun showReroute()
        fun showRouteVia()
        fun setProgress(progress: Int)
        fun setVirtualRoute(isVirtualRoute: Boolean)
        fun showGuide(
            guideIcon: Int,
            showText: Pair<String, String>?,
            guideExpression: NKGuideExpression?,
            distance: Int,
            time: Int,
            distanceTotal: Int
        )
    }
}
