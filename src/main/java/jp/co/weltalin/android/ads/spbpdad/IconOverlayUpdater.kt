/*
 * Captures the arguments for IconOverlayContent so the overlay can be rendered later by invoking
 * the object inside a composition. eventListener and config may be null and are passed on
 * unchanged.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.model.NativeAdData
import jp.co.weltalin.android.ads.YJIIconOverlayPosition

internal class IconOverlayUpdater(
    private val adSource: NativeAdData,
    private val showIcon: Boolean,
    private val visibleState: Boolean?,
    private val position: YJIIconOverlayPosition,
    private val onLinkClicked: (String) -> Unit,
    private val eventListener: FeedbackCallback2?,
    private val config: FeedbackCallback?,
    private val modifier: Modifier
) {
    /**
     * Named arguments tie each stored value to its matching parameter regardless of order.
     */
    @Composable
    operator fun invoke() = IconOverlayContent(
        adSource = adSource,
        showIcon = showIcon,
        visibleState = visibleState,
        position = position,
        onLinkClicked = onLinkClicked,
        eventListener = eventListener,
        config = config,
        modifier = modifier
    )
}
