/*
 * Hosts a YJIIconOverlayView inside Compose. AndroidView builds the view with
 * IconOverlayViewFactory and then applies IconOverlayClickHandler as its update step, so the
 * view's setup is refreshed from the current arguments. A MessageCallback adapter turns link
 * messages from the view into calls to onLinkClicked.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.feedback.MessageCallback
import ads.model.NativeAdData
import jp.co.weltalin.android.ads.YJIIconOverlayPosition

@Composable
internal fun IconOverlayContent(
    adSource: NativeAdData,
    showIcon: Boolean,
    visibleState: Boolean?,
    position: YJIIconOverlayPosition,
    onLinkClicked: (String) -> Unit,
    eventListener: FeedbackCallback2?,
    config: FeedbackCallback?,
    modifier: Modifier
) {
    // Keeps the same listener instance until the callback itself changes
    val linkClickHandler = remember(onLinkClicked) {
        object : MessageCallback {
            override fun onMessage(message: String?) {
                // Null messages are dropped, so onLinkClicked only ever receives a non-null
                // string.
                message?.let(onLinkClicked)
            }
        }
    }
    // The factory and the update step receive identical values. A freshly built view and a reused
    // view therefore end up configured the same way.
    AndroidView(
        factory = IconOverlayViewFactory(
            adSource = adSource,
            showIcon = showIcon,
            visibleState = visibleState,
            position = position,
            linkClickHandler = linkClickHandler,
            eventListener = eventListener,
            config = config
        ),
        modifier = modifier,
        update = IconOverlayClickHandler(
            adSource = adSource,
            showIcon = showIcon,
            visibleState = visibleState,
            position = position,
            linkClickHandler = linkClickHandler,
            eventListener = eventListener,
            config = config
        )
    )
}
