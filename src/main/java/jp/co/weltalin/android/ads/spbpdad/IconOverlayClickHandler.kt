/*
 * Acts as the update callback for AndroidView. Given an existing YJIIconOverlayView, it re-applies
 * the captured ad data, flags, position and listeners through setup.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.feedback.MessageCallback
import ads.model.NativeAdData
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJIIconOverlayView

internal class IconOverlayClickHandler(
    private val adSource: NativeAdData,
    private val showIcon: Boolean,
    private val visibleState: Boolean?,
    private val position: YJIIconOverlayPosition,
    private val linkClickHandler: MessageCallback,
    private val eventListener: FeedbackCallback2?,
    private val config: FeedbackCallback?
) : (YJIIconOverlayView) -> Unit {

    override fun invoke(view: YJIIconOverlayView) {
        // The view's parameter names differ from these field names: showIcon is passed as isLogin,
        // visibleState as isDarkTheme, and config as inbannerLauncher.
        view.setup(
            nativeAdData = adSource,
            isLogin = showIcon,
            isDarkTheme = visibleState,
            position = position,
            listener = linkClickHandler,
            popupListener = eventListener,
            inbannerLauncher = config
        )
    }

}
