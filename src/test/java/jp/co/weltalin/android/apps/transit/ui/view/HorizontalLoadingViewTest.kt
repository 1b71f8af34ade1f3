package jp.co.weltalin.android.apps.transit.ui.view

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HorizontalLoadingViewTest {

    @Test
    fun showsTheBarAndTakesItDownAfterHide() {
        val view = HorizontalLoadingView(RuntimeEnvironment.getApplication())
        assertEquals(View.GONE, view.binding.loadingContainer.visibility)
        view.show()
        assertEquals(View.VISIBLE, view.binding.loadingContainer.visibility)

        val hider = Thread { view.hide() }
        hider.start()
        hider.join()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, view.binding.loadingContainer.visibility)
    }
}
