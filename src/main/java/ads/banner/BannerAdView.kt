/*
 * Hosts one banner ad in a WebView that is added as this frame's child. loadAd creates and
 * configures the WebView, wires an AdWebViewClient to the caller's AdLoaderHolder, and sizes it
 * from the ad data in density-scaled pixels. It then adds the optional E2E and cylalix scripts to
 * the HTML and loads it. For the carousel template, onInterceptTouchEvent keeps parents from
 * taking mostly horizontal drags.
 */
package ads.banner

import ad.sdk.core.AdLogger
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.foundation.f
import ads.banner2.AdLoaderHolder
import app.cylalix.CylaLixHelper
import app.cylalix.CylaLixSession
import app.provider.LogHelper
import app.text.StringUtils
import com.google.android.gms.internal.fido.e0_2
import java.util.ArrayDeque
import jp.co.weltalin.android.ads.banner.AdSdkWebView
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class BannerAdView(context: Context, adUnitId: String) : FrameLayout(context, null, 0) {
    var webView: AdSdkWebView? = null
        internal set
    private var touchStartX: Float = 0.toFloat()
    private var touchStartY: Float = 0.toFloat()
    /**
     * Only loadAd sets this, for the carousel template; it gates the swipe handling in
     * onInterceptTouchEvent.
     */
    private var touchInterceptEnabled: Boolean = false
    /**
     * Minimum drag distance in pixels before a move counts as a swipe.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    internal var cylalixSession: CylaLixSession? = null
    internal var cylalixJs: String? = null
    var adUnitId: String = ""
    var sdkVersion: String = ""


    /**
     * ViewPollTask removes the head of this queue each time it runs.
     */
    val pendingViews = ArrayDeque<View>()

    init {
        this.adUnitId = adUnitId
        setWillNotDraw(false)
    }

    /**
     * Read from the default display on every access, so each use reflects the current display
     * metrics.
     */
    private val density: Float
        get() {
            val dm = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                    .getMetrics(dm)
            return dm.density
        }

    /**
     * Load AD to view
     * @param context context
     * @param adData AdData
     * @param callback callback holder
     */
    fun loadAd(context: Context, adUnitId: String, adData: AdViewData, opaque: Boolean, callback: AdLoaderHolder, isE2EVerification: Boolean) {
        sdkVersion = "9.11.0"

        if ("auction_banner_carousel".equals(adData.templateCode)) this.touchInterceptEnabled = true

        // Only a NullPointerException from construction or configure is caught, and it leaves
        // webView null.
        webView = try {
            AdSdkWebView(context).also { it.configure(context) }
        } catch (e: NullPointerException) {
            AdLogger.logWarning("Failed to create AD View")
            null
        }

        if (webView == null) {
            AdLogger.logWarning("AD View is null")
            // Returning here means no child is added to this view and no HTML is loaded.
            return
        } else {
            webView!!.settings?.textZoom = 100
            webView!!.also {
                val client = AdWebViewClient(callback)
                it.webViewClient = client
            }
            webView!!.setVerticalScrollbarOverlay(true)
        }


        // A null or negative width gives -1, the MATCH_PARENT value. Otherwise the dp value is
        // scaled: 320 at density 2.0 gives 640 px.
        val adWidth = if (adData.bannerWidth == null) -1.0 else (if (adData.bannerWidth >= 0) (adData.bannerWidth * density).toDouble() else -1.0)
        // A null or negative height falls back to 50 dp, which is 150 px at density 3.0.
        val adHeight = (if (adData.bannerHeight == null || adData.bannerHeight < 0) 50.0 else adData.bannerHeight.toDouble()) * density
        webView!!.layoutParams = LayoutParams(adWidth.toInt(), adHeight.toInt(), Gravity.CENTER_HORIZONTAL)


        if (!opaque) {
            webView!!.setBackgroundColor(Color.TRANSPARENT)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            f.e(this)
        }


        cylalixJs = adData.cylalixJs
        var adResponseHtml = adData.adhtml

        // With null or empty HTML, the WebView is still added below but loads nothing.
        if (adResponseHtml != null && !StringUtils.isEmpty(adResponseHtml)) {
            val cylalixJsTemp = adData.cylalixJs

            // レスポンスに E2E 検証用の JS スクリプトを埋め込みます。
            // </body>を期待するので無ければ何もしない。
            if (isE2EVerification) {
                // The script tag is inserted before every </body> occurrence; HTML without one is
                // left unchanged.
                adResponseHtml = Regex("</body>").replace(adResponseHtml, "<script src=\"https://cdn.adsdk.example/images/adsdk/E2E/E2EVerficationScript/E2E_verification_script.js\"></script></body>")
            }

            // adResponseHtml に cylalix js を inject する処理。
            webView?.let {
                if (cylalixJsTemp != null && !StringUtils.isEmpty(cylalixJsTemp)) {
                    // Holding the CylaLixHelper class lock keeps the activation check and the
                    // injection together as one step.
                    synchronized(CylaLixHelper::class.java) {
                        if (CylaLixHelper.isCylaLixActivated()) {
                            if (!TextUtils.isEmpty(cylalixJsTemp) && !TextUtils.isEmpty(adResponseHtml)) {
                                try {
                                    // If either exception is thrown, adResponseHtml keeps its
                                    // previous value and is loaded without the injected script.
                                    adResponseHtml = e0_2.d(cylalixJsTemp, adResponseHtml)
                                } catch (ex: IllegalArgumentException) {
                                    CylaLixHelper.logError("injecting OM SDK js", ex)
                                } catch (ex: IllegalStateException) {
                                    CylaLixHelper.logError("injecting OM SDK js", ex)
                                }

                                LogHelper.logDebug("OM SDK JS has been injected to adResponseHtml successfully.")
                            } else {
                                LogHelper.logError("InjectCylalixJs failed due to null OM SDK JS or null adResponseHtml.")
                            }
                        }
                    }
                }
                // The HTML is loaded as UTF-8 text/html with a null base URL.
                it.loadDataWithBaseURL(null, adResponseHtml, "text/html", "utf-8", null)
            }
        }
        this@BannerAdView.addView(webView)
    }

    @Synchronized
    fun isViewReady(adView: AdSdkWebView?, apiName: String): Boolean {
        if (adView == null) {
            AdLogger.logInfo("Fail to execute $apiName due to the null AdView,Ad UnitId:${maskAdUnitId(adUnitId)}" + ".")
            return false
        }
        return true
    }

    @Synchronized
    fun isCylalixJsValid(cylalixJS: String?, apiName: String): Boolean {
        if (cylalixJS == null || StringUtils.isEmpty(cylalixJS)) {
            AdLogger.logInfo("Fail to execute $apiName due to the null or empty OM SDK JS,Ad UnitId:${maskAdUnitId(adUnitId)}" + ".")
            return false
        }
        return true
    }



    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (touchInterceptEnabled) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = ev.x
                    touchStartY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = ev.x
                    val y = ev.y
                    // std is the distance from the DOWN point. theta is the drag's angle from the
                    // positive x axis, folded by abs into 0 to 180 degrees.
                    val std = sqrt(((x - touchStartX) * (x - touchStartX) + (y - touchStartY) * (y - touchStartY)).toDouble())
                    val theta = abs(Math.toDegrees(atan2((y - touchStartY).toDouble(), (x - touchStartX).toDouble())))
                    // A drag within 45 degrees of horizontal counts as a swipe. For example, dx=30
                    // and dy=10 give about 18 degrees, so parents are told not to intercept. With
                    // dx=10 and dy=30 the angle is about 72 degrees, and nothing changes.
                    if (std >= touchSlop && (theta < 45.0 || 135.0 < theta)) {
                        requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }



    companion object {
        // Keeps the first 10 characters and masks the rest with "*".
        @JvmStatic
        fun maskAdUnitId(adUnitId: String): String {

             // A 13-character ID keeps its first 10 characters followed by "***". IDs of 10 or
             // fewer characters come back unchanged.
             return adUnitId.withIndex().map {
                 val idx = it.index
                 val value = it.value

                 if (idx < 10) value else "*"

             }.joinToString(separator = "")
        }

    }

}
