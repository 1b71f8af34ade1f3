package app.iccard.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import ads.model.NativeAdData
import androidx.work.impl.model.b_2
import jp.co.weltalin.android.apps.transit.ad.VideoAdController

// Native video ad composable with its ad loading and scrolling logic

@Composable
fun NativeVideoAd(adData: NativeAdData, scrollState: ScrollState, modifier: Modifier) {
    val context = LocalContext.current

    // Remembered without keys, so one controller lives for as long as this composable stays
    // composed, and it keeps the context from the first composition.
    val videoAdController = remember {
        VideoAdController(context, "ic_card_reader_video_key")
    }

    val coroutineScope = rememberCoroutineScope()

    // Passes scroll events on to the video ad controller
    LaunchedEffect(scrollState) {
        YdaNativeVideoAdScrollEffect(
            scrollState = scrollState,
            videoAdController = videoAdController
        )
    }

    AndroidView(
        factory = remember(context) { b_2(context, 3) as (Context) -> FrameLayout },
        modifier = modifier.fillMaxWidth(),
        update = remember(context, coroutineScope, videoAdController, adData) {
            AdLayoutInitializer(
                context = context,
                scope = coroutineScope,
                adLoader = videoAdController,
                adData = adData
            )
        }
    )
}

/**
 * Each scroll position, the first included, asks the controller to show the video ad; the
 * controller does nothing until an ad has loaded. Runs until the calling effect is cancelled.
 */
suspend fun YdaNativeVideoAdScrollEffect(scrollState: ScrollState, videoAdController: VideoAdController) {
    snapshotFlow { scrollState.value }.collect { videoAdController.showAd(false) }
}
