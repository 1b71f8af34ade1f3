/*
 * Runs an ad's measurement session through CylaLixHelper. startOrResumeMeasurement either resumes
 * an existing session or registers the view and starts a new session after a delay. Pause,
 * obstruction, finish and click calls then act on that session. The session is held in
 * NativeAdData.adSession, so callers must pass the same NativeAdData to every call. Every public
 * method is @Synchronized on this object, but the delayed start runs outside that lock. Failed
 * checks and false results from CylaLixHelper are logged through AdLogger, and the method returns
 * without throwing.
 */
package ads.feedback

import ad.sdk.core.AdLogger
import ads.model.NativeAdData
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import app.cylalix.FriendlyObstruction
import app.cylalix.CylaLixHelper

object NativeAdMeasurement {

    /**
     * Posted by startOrResumeMeasurement and run later on the Handler's Looper, outside the
     * object's lock. It starts the session already stored on data and logs the outcome.
     */
    private class MeasurementRunnable(
        var data: NativeAdData?,
        private var withContent: Boolean,
    ) : Runnable {
        override fun run() {
            // A null data ends the run without starting anything.
            data?:return
            // Only whether startSession returns null is used. Its non-null result is not kept
            // anywhere.
            if (CylaLixHelper.startSession(data!!.adSession, withContent) != null) {
                //sync friendly obstructions
                if (withContent) {
                    data!!.setFriendlyObstructions()
                }
                AdLogger.logDebug("StartMeasurement success,Ad UnitId:${data!!.adUnitId},Ad Title:${data!!.title}.")
            } else {
                AdLogger.logError("StartMeasurement failed,Ad UnitId:${data!!.adUnitId},Ad Title:${data!!.title}.")
            }
        }

    }

    // Keeps the first 10 characters of the ad unit id and replaces the rest with '*'.
    private fun maskAdUnitId(adUnitId: String?): String? =
        adUnitId?.withIndex()?.map { if (it.index < 10) it.value else "*" }?.joinToString("")

    /**
     * Each check only logs with the given action text. The Boolean tells the caller whether to go
     * on.
     */
    @Synchronized
    fun checkNativeAdData(nativeAdData: NativeAdData?, action: String): Boolean {
        if (nativeAdData == null) {
            AdLogger.logError("Fail to execute $action due to  the null nativeAdData.")
            return false
        }
        return true
    }

    @Synchronized
    fun checkCylaLixJs(nativeAdData: NativeAdData, action: String): Boolean {
        // TextUtils.isEmpty fails on both a null and a zero-length omidJs. This case is logged at
        // info level, unlike the other failures.
        if (TextUtils.isEmpty(nativeAdData.omidJs)) {
            AdLogger.logInfo("Fail to execute $action due to the null or empty OM SDK JS,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
            return false
        }
        return true
    }

    @Synchronized
    fun checkOmSession(nativeAdData: NativeAdData, action: String): Boolean {
        // A null adSession means no session is registered on this NativeAdData. Pause,
        // obstruction, finish and click calls stop here in that case.
        if (nativeAdData.adSession == null) {
            AdLogger.logError("Fail to execute $action due to the null OM SDK Session,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
            return false
        }
        return true
    }

    @Synchronized
    fun startMeasurement(view: View?, nativeAdData: NativeAdData?) {
        // The argument order is swapped, no obstructions are passed, and the Boolean result is
        // dropped.
        startMeasurementWithObstructions(nativeAdData, view)
    }

    @Synchronized
    fun startMeasurementWithObstructions(
        nativeAdData: NativeAdData?,
        view: View?,
        vararg friendlyObstructions: FriendlyObstruction,
    ):Boolean {
        return startOrResumeMeasurement(nativeAdData, view, *friendlyObstructions)
    }

    @Synchronized
    fun startOrResumeMeasurement(
        nativeAdData: NativeAdData?,
        view: View?,
        vararg friendlyObstructions: FriendlyObstruction,
    ):Boolean {
        if (nativeAdData == null || view == null) {
            AdLogger.logError("Fail to startMeasurement due to null YJNativeAdData or null target view.")
            return false
        }
        // A non-empty vast marks video content. For example, a null vast gives withMedia false:
        // the view and obstructions are not stored on the ad, and registerView is told there is no
        // media.
        val withMedia = !TextUtils.isEmpty(nativeAdData.vast)
        if (withMedia) {
            AdLogger.logDebug("StartMeasurement with video content,Ad UnitId:${nativeAdData.adUnitId},Ad Title:${nativeAdData.title}.")
        } else {
            AdLogger.logDebug("StartMeasurement with static ad content,Ad UnitId:${nativeAdData.adUnitId},Ad Title:${nativeAdData.title}.")
        }
        // An existing session is resumed, not registered again, so a call after pause or finish
        // reuses it. The omidJs and verification-script checks below are skipped on this path.
        if (nativeAdData.adSession != null) {
            if (withMedia) {
                // For video, the view and obstructions are kept on the ad. finishMeasurement
                // clears them later.
                nativeAdData.adView = view
                nativeAdData.setFriendlyObstructions(arrayOf(*friendlyObstructions))
            }
            return if (CylaLixHelper.resumeSession(nativeAdData.adSession, view, * friendlyObstructions)) {
                AdLogger.logDebug("ResumeMeasurement success,Ad UnitId:${nativeAdData.adUnitId},Ad Title:${nativeAdData.title}.")
                true
            } else {
                AdLogger.logError("ResumeMeasurement failed,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
                false
            }
        }
        // A new session needs omidJs and at least one verification script. If either is missing,
        // false is returned before anything is stored on the ad.
        if (!checkCylaLixJs(nativeAdData, "starting a measurement")) {
            return false
        }
        if (nativeAdData.verificationScripts.isEmpty()) {
            AdLogger.logError("Fail to startMeasurement due to null or empty VerificationScript,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
            return false
        }

        if (withMedia) {
            nativeAdData.adView = view
            nativeAdData.setFriendlyObstructions(arrayOf(*friendlyObstructions))
        }
        // The result is written to adSession before the null check. A failed register therefore
        // leaves adSession null, and the next call tries registration again rather than resume.
        nativeAdData.adSession = CylaLixHelper.registerView(
            view, false, withMedia, "9.11.0",
            nativeAdData.verificationScripts, null, nativeAdData.omidJs, * friendlyObstructions
        )
        if (nativeAdData.adSession == null) {
            AdLogger.logError("OM SDK registerView failed,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
            return false
        }

        // Start the session after a 500 ms delay.
        Handler().postDelayed(MeasurementRunnable(nativeAdData, withMedia), 500L)
        // Handler() posts to the calling thread's Looper, so the caller's thread needs one. True
        // means the view was registered and a start was scheduled. Whether startSession succeeds
        // is only logged later by MeasurementRunnable.
        return true
    }

    @Synchronized
    fun pauseMeasurement(nativeAdData: NativeAdData?, context: Context?) {
        // A context is required because pauseSession receives it.
        if (nativeAdData == null || context == null) {
            AdLogger.logError("Fail to pauseMeasurement due to null YJNativeAdData or null context.")
            return
        }
        if (!checkCylaLixJs(nativeAdData, "pausing a measurement")) {
            return
        }
        if (!checkOmSession(nativeAdData, "pausing a measurement")) {
            return
        }
        // adSession is kept after a pause, so a later startOrResumeMeasurement on this ad takes
        // the resume path.
        if (CylaLixHelper.pauseSession(nativeAdData.adSession, context)) {
            AdLogger.logDebug("PauseMeasurement success,Ad UnitId:${nativeAdData.adUnitId},Ad Title:${nativeAdData.title}.")
        } else {
            AdLogger.logError("PauseMeasurement failed,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
        }
    }

    /**
     * Adds views that are not part of the ad to the ad's measurement session and keeps them on
     * the ad. Needs omidJs and a session; a missing piece or a failed add is only logged.
     */
    @Synchronized
    fun addFriendlyObstructions(nativeAdData: NativeAdData?, vararg friendlyObstructions: FriendlyObstruction) {
        if (nativeAdData == null) {
            AdLogger.logError("Fail to addFriendlyObstructions due to null nativeAdData.")
            return
        }
        // The obstructions are stored on the ad before the checks, so they are kept even when no
        // session exists yet.
        nativeAdData.setFriendlyObstructions(arrayOf(*friendlyObstructions))
        if (!checkCylaLixJs(nativeAdData, "adding friendly obstructions")) {
            return
        }
        if (!checkOmSession(nativeAdData, "adding friendly obstructions")) {
            return
        }
        if (!CylaLixHelper.addFriendlyObstructions(nativeAdData.adSession, *friendlyObstructions)) {
            AdLogger.logError("AddFriendlyObstructions failed,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
        }
    }

    /**
     * Drops every obstruction of the ad and of its measurement session. A missing piece or a
     * failed removal is only logged.
     */
    @Synchronized
    fun removeAllFriendlyObstructions(nativeAdData: NativeAdData?) {
        if (nativeAdData == null) {
            AdLogger.logError("Fail to removeAllFriendlyObstructions due to null nativeAdData.")
            return
        }
        // Cleared on the ad first, so this happens even when the session checks below fail.
        nativeAdData.setFriendlyObstructions()
        if (!checkCylaLixJs(nativeAdData, "removing friendly obstructions")) {
            return
        }
        if (!checkOmSession(nativeAdData, "removing friendly obstructions")) {
            return
        }
        if (!CylaLixHelper.removeAllFriendlyObstructions(nativeAdData.adSession)) {
            AdLogger.logError("RemoveAllFriendlyObstructions failed,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
        }
    }

    @Synchronized
    fun finishMeasurement(nativeAdData: NativeAdData?) {
        if (nativeAdData == null) {
            AdLogger.logError("Fail to finishMeasurement due to null nativeAdData.")
            return
        }
        // The view and obstructions are dropped from the ad before the checks. adSession itself is
        // never cleared here, so a later startOrResumeMeasurement on the same ad resumes this
        // session instead of registering a new one.
        nativeAdData.adView = null
        nativeAdData.setFriendlyObstructions()
        if (!checkCylaLixJs(nativeAdData, "finishing a measurement")) {
            return
        }
        if (!checkOmSession(nativeAdData, "finishing a measurement")) {
            return
        }
        if (CylaLixHelper.finishSession(nativeAdData.adSession)) {
            AdLogger.logDebug("FinishMeasurement success,Ad UnitId:${nativeAdData.adUnitId},Ad Title:${nativeAdData.title}.")
        } else {
            AdLogger.logError("FinishMeasurement failed,Ad UnitId:${maskAdUnitId(nativeAdData.adUnitId)},Ad Title:${nativeAdData.title}.")
        }
    }

    @JvmStatic
    @Synchronized
    fun sendVideoClickEvent(nativeAdData: NativeAdData) {
        if (!checkNativeAdData(nativeAdData, "sending video click event")) {
            return
        }
        // Only a session is required to send the click. Unlike pause and finish, omidJs is not
        // checked here.
        if (checkOmSession(nativeAdData, "sending video click event")) {
            CylaLixHelper.sendVideoInteractionClick(nativeAdData.adSession)
        }
    }
}
