/*
 * A FrameLayout that hosts a native ad and drives its measurement through NativeAdMeasurement,
 * keyed by nativeAdData, which must be assigned before registerAdView or either iicon setup runs.
 * Friendly obstructions are kept in a local array and mirrored to the measurement side. The iicon
 * setup methods hand the ad data, theme flags and two feedback listeners to an inline or overlay
 * iicon. The in-banner listener pauses measurement and overlays feedback on the ad view group,
 * then re-registers once opened; failures in either listener forward the uri to onLinkClicked.
 */
package jp.co.weltalin.android.ads.nativeadview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.feedback.NativeAdMeasurement
import ad.sdk.core.AdLogger
import ads.model.NativeAdData
import ads.nativeview.DesignConstants
import ads.nativeview.AdClickListener
import ads.nativeview.AdLinkListener
import app.cylalix.FriendlyObstruction

import jp.co.weltalin.android.ads.YJIIconInlineView
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.ads.util.AdViewGroup
import jp.co.weltalin.android.apps.transit.R

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    internal lateinit var nativeAdData: NativeAdData
    internal var login = false
    internal var darkTheme = false

    init {
        // A second pointer goes to the same child as the first rather than being split across
        // children.
        isMotionEventSplittingEnabled = false
        // Only the layout editor preview gets the placeholder layout; at runtime the view starts
        // empty.
        if (isInEditMode) {
            addView(View.inflate(context, R.layout.yjadsdk_nativead_in_edit_mode, null))
        }
    }

    /**
     * Defaults to a no-op, so failure callbacks arriving before assignment are dropped.
     */
    internal var onLinkClicked: (String) -> Unit = {}
    /** onLinkClicked under the name AdClickListener and AdLinkListener call. */
    internal val d get() = onLinkClicked
    internal lateinit var onAdClicked: (Int) -> Unit

    /**
     * Kept so registerAdView can pass the current set again when measurement restarts.
     */
    private var friendlyObstructions = arrayOf<FriendlyObstruction>()

    internal val CAROUSEL_LINE_HEIGHT_ADJUSTMENT_MULTIPLIER = 1.17f

    /**
     * Looked up on every read, so it is null until a child with this id exists and again after
     * removeAllViews.
     */
    private val adViewGroup: AdViewGroup?
        get() = findViewById(R.id.adViewGroup)

    /**
     * Removes all obstruction [View]s added by [setFriendlyObstructions]
     */
    fun removeAllObstructions() {
        // Without this guard, reading the lateinit nativeAdData before assignment would throw.
        if (!::nativeAdData.isInitialized) return
        friendlyObstructions = arrayOf()
        NativeAdMeasurement.removeAllFriendlyObstructions(nativeAdData)
    }

    /**
     * Finishes registering the ad.
     *
     * See [NativeAdMeasurement.startMeasurementWithObstructions] for more detailed instructions.
     */
    fun registerAdView() {
        // Unlike the other methods this has no initialization guard, so nativeAdData must already
        // be set; adViewGroup may be null here.
        NativeAdMeasurement.startMeasurementWithObstructions(
            nativeAdData,
            adViewGroup,
            *friendlyObstructions,
        )
    }

    /**
     * Registers views that aren't part of the ad.
     */
    fun setFriendlyObstructions(friendlyObstructions: Array<FriendlyObstruction>) {
        if (!::nativeAdData.isInitialized) return
        // Clears the old set on both sides first, so obstructions are replaced rather than
        // accumulated.
        removeAllObstructions()
        this.friendlyObstructions = friendlyObstructions
        NativeAdMeasurement.addFriendlyObstructions(nativeAdData, *friendlyObstructions)
    }

    /**
     * Created once per NativeAdView and shared by both iicon setups.
     */
    internal val feedbackInbannerListener = object : FeedbackCallback {
        override fun onBound(nativeAdView: AdView) {
            // Without an ad view group nothing happens, and measurement keeps running.
            val customParent: AdViewGroup = adViewGroup ?: return
            // Measurement stays paused while the feedback view covers the ad, until onOpened calls
            // registerAdView.
            NativeAdMeasurement.pauseMeasurement(nativeAdData, context)

            val feedbackLayout = ConstraintLayout(context).apply {
                id = R.id.feedbackInbannerLayout
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            // Zero size with all four edges constrained to the parent makes the feedback view fill
            // feedbackLayout.
            nativeAdView.layoutParams = ConstraintLayout.LayoutParams(0, 0)
            nativeAdView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            feedbackLayout.addView(nativeAdView)
            // Added last, so the overlay draws above the ad's existing children.
            customParent.addView(feedbackLayout)

            // Shown only after being attached to the hierarchy.
            nativeAdView.show()
        }

        override fun onOpened() {
            // Removing by id drops the overlay; registerAdView then restarts measurement with the
            // stored obstructions.
            adViewGroup?.removeView(findViewById(R.id.feedbackInbannerLayout))
            registerAdView()
        }

        override fun onFailed(uri: String?) {
            uri?.let{ onLinkClicked(it) }
        }

        override fun onDismissed() = run {}
    }

    /**
     * Being a getter, each read builds a new callback object.
     */
    internal val feedbackPopupListener: FeedbackCallback2
        get() = object : FeedbackCallback2 {
            override fun onSuccess(uri: String?) {
                uri?.let {
                    NativeAdMeasurement.pauseMeasurement(nativeAdData, context)
                    // This also removes adViewGroup, so later in-banner onBound calls return
                    // early.
                    removeAllViews()
                    AdLogger.logError("feedbackPopupMuteViewSetter is null in this NativeAdView.")
                    if (nativeAdData.adExtra is MuteStatus) {
                        MuteStatus.State.PopupMute(uri)
                    }
                }
            }

            override fun onFailure(uri: String?) {
                uri?.let { onLinkClicked(it) }
            }
        }

    /**
     * getterの返り値はnullableです。これは現時点で、[NativeAdView]が渡されたデザイン設定のコピーを保存しないためです。
     */
    var config: DesignConstants?
        get() = null
        set(value) {
            // Obstructions and measurement are touched only once nativeAdData exists;
            // removeAllViews runs either way.
            if (::nativeAdData.isInitialized) {
                removeAllObstructions()
                NativeAdMeasurement.pauseMeasurement(nativeAdData, context)
            }
            removeAllViews()
        }

    internal fun setupIIconInlineView(iIcon: YJIIconInlineView) {
        // Requires nativeAdData to be set; both setups get the same in-banner listener but
        // separate popup listeners.
        iIcon.setup(
            nativeAdData,
            login,
            darkTheme,
            AdClickListener(this),
            feedbackPopupListener,
            feedbackInbannerListener,
            Color.parseColor("#401987E5"),
        )
    }

    internal fun setupIIconOverlayView(iIcon: YJIIconOverlayView) {
        // The overlay is always placed at the top right.
        iIcon.setup(
            nativeAdData,
            login,
            darkTheme,
            YJIIconOverlayPosition.TOP_RIGHT,
            AdLinkListener(this),
            feedbackPopupListener,
            feedbackInbannerListener,
        )
    }
}
