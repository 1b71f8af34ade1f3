/*
 * Starts a navi-search ad request for a NaviSearchAdView once the device has a connected network
 * and ads are enabled. start stores the view, then asks AdClickLogger for a label and, in its
 * callback, calls requestAd with the ad code tied to that label. requestAd puts the view into its
 * loading state and builds an AdLogRequest that carries the label as type, video parameters for B,
 * and an account id. It then attaches a NaviSearchAdLoadListener for this manager, stores the
 * request in adRequest and loads it. AdDesign pairs design codes with the AdType layout kind.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.net.ConnectivityManager
import adcallback.NaviSearchAdLoadListener
import ads.AdLogRequest
import settings.AdConfig
import tracking.AdClickLogger
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.util.AccountUtil

class NaviSearchAdManager(private val context: Context, private val pageListener: AdListener) {

    /**
     * start assigns this before any request, and requestAd reads it, so requestAd depends on start
     * having run first.
     */
    lateinit var naviSearchAdView: NaviSearchAdView
    /**
     * Holds the most recent request built by requestAd; each new request replaces it.
     */
    var adRequest: AdLogRequest? = null

    fun start(view: NaviSearchAdView) {
        naviSearchAdView = view

        // The service comes from the application instance, not from the context passed to the
        // constructor.
        val connectivityManager = TransitApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active network, or one that is not connected, start returns after storing the
        // view, so no label or ad is requested.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            return
        }

        if (!AdConfig.isAdEnabled()) {
            return
        }

        // The returned label picks the ad unit; any other label falls back to "A"
        AdClickLogger.request("mfn_46106", object : AdClickLogger.ClickListener {
            override fun onClick(label: String) {
                // A label other than C or B, for example "D", reaches the else branch and is sent
                // with the A ad code and type "A".
                when (label) {
                    "C" -> {
                        requestAd(this@NaviSearchAdManager, "511F1wKLx9OB6sOif1gWSo85gV665899", label)
                    }
                    "B" -> {
                        requestAd(this@NaviSearchAdManager, "IfBuabtf1GsxXgX1rpyZK6TcDU710889", label)
                    }
                    else -> {
                        requestAd(this@NaviSearchAdManager, "QppvCSGk28KoI49Msrb5FKVaUr678205", "A")
                    }
                }
            }
        })
    }

    private fun requestAd(manager: NaviSearchAdManager, adCode: String, type: String) {
        manager.naviSearchAdView.run {
            // Clears the previous ad and shows the loading view before the new request is built.
            resetAd()
            showLoading()
        }

        AdLogRequest(context, adCode).apply {
            prepare()
            addParam("type", type)
            // Only type B adds the two video parameters; A and C send just the type.
            if (type == "B") {
                addParam("video_autoplay", "1")
                addParam("video_play_type", "1")
            }

            val loggedIn = AccountUtil.isLoggedIn()
            // A logged-in user with no account info gets no setAccountId call at all, while a
            // logged-out user has the id set explicitly to null.
            if (loggedIn) {
                val account = AccountUtil.getAccountInfo(manager.context)
                if (account != null) {
                    setAccountId(account.id)
                }
            } else if (!loggedIn) {
                setAccountId(null)
            }

            // The listener is built with this manager and is stored on the request, together with
            // adRequest, before load is called.
            listener = NaviSearchAdLoadListener(manager)
            adRequest = this
        }.load()
    }

    /**
     * Some codes map to more than one entry with different AdTypes; "yda_text" is both
     * YDA_TEXT_HEIGHT_100 and YDA_TEXT_LARGE, so a code alone does not pick an entry.
     */
    enum class AdDesign(
        val designCode: String,
        val type: AdType
    ) {
        RANDF_IMAGE_001("randf_image_001", AdType.Image),
        YDN_IMAGE_001("ydn_image_001", AdType.Image),
        YDN_DYNAMIC_001("ydn_infeeddynamic_001", AdType.Dynamic),
        YDN_DYNAMIC_002("ydn_infeeddynamic_002", AdType.Dynamic),
        YDN_DYNAMIC_003("ydn_infeeddynamic_003", AdType.Dynamic),
        YDN_DYNAMIC_004("ydn_infeeddynamic_004", AdType.Dynamic),
        YDN_DYNAMIC_005("ydn_infeeddynamic_005", AdType.Dynamic),
        YDN_DYNAMIC_006("ydn_infeeddynamic_006", AdType.Dynamic),
        YDN_DYNAMIC_007("ydn_infeeddynamic_007", AdType.Dynamic),
        YDN_DYNAMIC_008("ydn_infeeddynamic_008", AdType.Dynamic),
        YDA_TEXT_HEIGHT_100("yda_text", AdType.Height100),
        YDN_INFEED_001_HEIGHT_100("ydn_infeed_001", AdType.Height100),
        YDN_INFEED_002_HEIGHT_100("ydn_infeed_002", AdType.Height100),
        YDA_TEXT_LARGE("yda_text", AdType.Large),
        YDN_INFEED_001_LARGE("ydn_infeed_001", AdType.Large),
        YDN_INFEED_002_LARGE("ydn_infeed_002", AdType.Large),
        YDN_INFEED_VIDEO_001("ydn_infeedvideo_001", AdType.Video);

        /**
         * The empty companion object still gives a target for extension functions declared on
         * AdDesign.Companion.
         */
        companion object
    }

    enum class AdType {
        Image, Height100, Large, Dynamic, Video
    }
}
