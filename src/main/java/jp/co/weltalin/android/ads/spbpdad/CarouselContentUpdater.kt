/*
 * Holds every argument that SpbpDynamicCarousel takes, so a caller can render that carousel later
 * by invoking the object inside a composition. The stored values are fixed when the object is
 * constructed.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import ads.model.NativeAdData

internal class CarouselContentUpdater(
    private val adSource: NativeAdData,
    private val showIcon: Boolean,
    private val visibleState: Boolean?,
    private val onTextClicked: (String) -> Unit,
    private val onIndexChanged: (Int) -> Unit,
    private val eventListener: FeedbackCallback2,
    private val config: FeedbackCallback,
    private val modifier: Modifier
) {

    /**
     * Arguments are passed by position, so the field order here must match SpbpDynamicCarousel's
     * parameter list or values will land in the wrong parameters.
     */
    @Composable
    operator fun invoke() = SpbpDynamicCarousel(
        adSource,
        showIcon,
        visibleState,
        onTextClicked,
        onIndexChanged,
        eventListener,
        config,
        modifier
    )

}
