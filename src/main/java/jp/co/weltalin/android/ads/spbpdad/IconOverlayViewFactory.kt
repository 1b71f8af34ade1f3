/*
 * Serves as the factory for AndroidView. It creates a YJIIconOverlayView from a Context and
 * supplies all captured settings through the view's constructor.
 */
package jp.co.weltalin.android.ads.spbpdad

import android.content.Context
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.feedback.MessageCallback
import ads.model.NativeAdData
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJIIconOverlayView

internal class IconOverlayViewFactory(
    private val adSource: NativeAdData,
    private val showIcon: Boolean,
    private val visibleState: Boolean?,
    private val position: YJIIconOverlayPosition,
    private val linkClickHandler: MessageCallback,
    private val eventListener: FeedbackCallback2?,
    private val config: FeedbackCallback?
) : (Context) -> YJIIconOverlayView {

    /**
     * Uses the same mapping as IconOverlayClickHandler: showIcon to isLogin, visibleState to
     * isDarkTheme, and config to inbannerLauncher. Both classes must change together to keep new
     * and updated views consistent.
     */
    override fun invoke(context: Context): YJIIconOverlayView =
        YJIIconOverlayView(
            context = context,
            nativeAdData = adSource,
            isLogin = showIcon,
            isDarkTheme = visibleState,
            position = position,
            listener = linkClickHandler,
            popupListener = eventListener,
            inbannerLauncher = config
        )

}
