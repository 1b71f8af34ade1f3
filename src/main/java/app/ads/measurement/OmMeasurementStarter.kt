/*
 * Starts or resumes open-measurement tracking of a banner ad's web view. startMeasurement returns
 * quietly when the ad view or its inner view is missing, or when the measurement script or web
 * view is not ready. Otherwise it resumes the session kept on the inner view. When there is no
 * session, it registers the web view and stores the new session there, so later calls take the
 * resume path.
 */
package app.ads.measurement

import ad.sdk.core.AdLogger
import ads.banner.BannerAdView
import ads.feedback.AdBannerView
import ads.feedback.DetailListener
import androidx.fragment.app.FragmentActivity
import app.cylalix.FriendlyObstruction
import app.cylalix.CylaLixHelper
import jp.co.weltalin.android.ads.banner.AdSdkWebView

class OmMeasurementStarter(val activity: FragmentActivity) : DetailListener {

    /**
     * OM SDKの測定を開始する
     */
    fun startMeasurement(adView: AdBannerView?) {
        if (adView == null) {
            return
        }
        // An empty array is spread into both helper calls, so no friendly obstructions are
        // declared.
        val friendlyObstructionSet = emptyArray<FriendlyObstruction>()
        val innerView = adView.innerView ?: return

        if (!innerView.isCylalixJsValid(innerView.cylalixJs, "starting a measurement")) {
            return
        }

        if (!innerView.isViewReady(innerView.webView, "starting a measurement")) {
            return
        }

        val cylalixSession = innerView.cylalixSession
        val adUnitId = innerView.adUnitId // 広告ID
        // An existing session is only resumed, never registered again; a resume failure is logged
        // and the session is kept.
        if (cylalixSession != null) {
            val adSdkWebView: AdSdkWebView? = innerView.webView
            if (adSdkWebView != null && CylaLixHelper.resumeSession(
                    cylalixSession, adSdkWebView, *friendlyObstructionSet
                )
            ) {
                AdLogger.logDebug("ResumeMeasurement success,AdUnitId:$adUnitId.")
            } else {
                AdLogger.logError("ResumeMeasurement failed,AdUnitId:${BannerAdView.maskAdUnitId(adUnitId ?: "null")}.")
            }
        } else {
            // OM SDK向けにWebViewをセットアップする
            innerView.cylalixSession = CylaLixHelper.registerView(
                innerView.webView!!,
                true,
                false,
                innerView.sdkVersion,
                emptyList(),
                null,
                innerView.cylalixJs!!,
                *friendlyObstructionSet
            )

            // The helper's result is stored even when it is null, so after a failed registration
            // the next call tries to register again.
            if (innerView.cylalixSession == null) {
                AdLogger.logError("OM SDK registerView failed,Ad UnitId:${BannerAdView.maskAdUnitId(adUnitId ?: "null")}.")
            }
        }
    }
}
