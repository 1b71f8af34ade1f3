package ads.feedback

import ad.sdk.core.AdLogger
import ads.banner.BannerAdView
import ads.banner.SdkState
import ads.banner.ViewPollTask
import android.content.Context
import android.os.Handler
import android.widget.FrameLayout
import app.cylalix.CylaLixHelper

/**
 * Frame wrapper around an inner BannerAdView. recycle and finishMeasurement do their work only
 * when that inner view is set.
 */
class AdBannerView(
    context: Context,
) : FrameLayout(context) {
    @JvmField
    var innerView: BannerAdView? = null

    /**
     * Returns the configured ad unit id. To set the value, please use [.setAdUnitId] method.
     *
     * @return Ad unit id
     */
    /**
     * Sets ad unit id.
     *
     * @param adUnitId ad unit id
     */
    var adUnitId: String? = null
        set(adUnitId) {
            // Assigning null throws NullPointerException, so the id can start null but cannot be
            // set back to null.
            field = adUnitId!!
        }
    /**
     * Returns the access token.
     *
     * @return Access Token
     */
    /**
     * Sets the access token.
     *
     * @param accessToken Access Token
     */
    var accessToken: String? = null
    /**
     * Returns the bucket ID.
     *
     * @return Bucket ID
     */
    /**
     * Sets bucket ID.
     *
     * @param bucketId Bucket ID
     */
    var bucketId: String? = null
    /**
     * Returns the debug level is enabled or not enabled.
     *
     * @return Debug level is enabled or not enabled.
     */
    /**
     * Sets the debug level to enable and disable.
     *
     * @param debug Debug level
     */
    var debug = false
        set(debug) {
            field = debug
            // Also switches the shared logger, so this flag affects logging for every banner, not
            // only this one.
            AdLogger.enable = debug
        }

    /**
     * Sets WebView ResumeTimers flag setting.<br></br>
     *
     * @return ResumeTimers flag
     */
    var needWebViewResumeTimers: Boolean
        get() {
            // Reads and writes both lock on SdkState, so the process-wide flag is seen
            // consistently across threads.
            synchronized(SdkState) { return SdkState.enable }
        }
        set(needResumeTimers) {
            synchronized(SdkState) {
                SdkState.enable = needResumeTimers
            }
            AdLogger.logDebug("Set ResumeTimers Flag: $needResumeTimers")
        }
    var yjAdBannerListener: AdBannerListener? = null
    var opaqueBackground = false
    var targetEndPoint: String? = null
    var requestParams: HashMap<String, String>? = null

    /**
     * Removes the banner from the screen and queues its view for reuse.
     * Example:<br></br>
     *
     * <PRE>
     * if (adView != null) {
     * adView.recycle();
     * }
     * </PRE>
     */
    fun recycle() {
        val v: BannerAdView? = innerView
        v?.let {
            // Locking the inner view serialises this with the session check in finishMeasurement,
            // which takes the same lock.
            synchronized(it) {
                if (v.childCount > 0) {
                    v.removeAllViews()
                }
                try {
                    // A failure to queue is only logged, so the delayed poll and the cleanup below
                    // still run.
                    v.pendingViews.add(v.webView)
                } catch (e: Exception) {
                    AdLogger.logWarning("Failed to add a view to ViewQueue")
                }
                // Runs one second later on the looper of the thread calling recycle.
                Handler().postDelayed(ViewPollTask(v), 1000)
            }
        }
        // The wrapper's own children are removed in every case, even when there is no inner view.
        removeAllViews()
    }

    /**
     * Finishes measurement part.
     */
    fun finishMeasurement() {
        val v: BannerAdView? = innerView
        val func = "finishing a measurement"
        v?.let {
            // Both the script and the view must pass their checks. func names this operation in
            // their log messages.
            if (v.isCylalixJsValid(v.cylalixJs, func) && v.isViewReady(v.webView, func)) {
                val session = v.cylalixSession
                var falgee: Int
                synchronized(v) {
                    if (session == null) {
                        AdLogger.logError(
                            "Fail to execute $func due to the null OM SDK Session," +
                            "Ad UnitId:" + BannerAdView.maskAdUnitId(v.adUnitId.toString()) + "."
                        )
                        falgee = 0
                    }
                    else {
                        falgee = 1
                    }
                }
                if (falgee == 1) {
                    val currentSession = v.cylalixSession
                    // The session is read again outside the lock and checked for null before
                    // finishing.
                    if (currentSession != null && CylaLixHelper.finishSession(currentSession)) {
                        // Clearing it after a successful finish makes a later call log an error
                        // instead of finishing twice. A failed finish leaves the session set.
                        v.cylalixSession = null
                    } else {
                        AdLogger.logError("finishMeasurement failed,Ad UnitId:" + BannerAdView.maskAdUnitId(v.adUnitId) + ".")
                    }
                }
            }
        }
    }
}
