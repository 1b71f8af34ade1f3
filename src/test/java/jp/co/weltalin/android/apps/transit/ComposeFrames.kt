package jp.co.weltalin.android.apps.transit

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

/**
 * Lets Compose's UI dispatcher post frames again: a test of another class in this sandbox may end while the dispatcher
 * waits for a frame it posted; the looper's reset drops that frame, and the dispatcher, still marked as waiting, would
 * post no other. Call it in @Before of a test whose screens hold Compose views.
 */
fun letComposePostFrames() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
    ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
}
