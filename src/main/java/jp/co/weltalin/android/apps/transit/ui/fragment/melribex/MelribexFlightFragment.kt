/*
 * Hosts a Compose flight screen inside a ComposeView, wrapped in the app theme, and sends each
 * airport click from the screen to one handler kept for the fragment. onCreate sets up
 * customLogger before any view exists, and MelribexTabFragment uses that logger when it refreshes
 * the flight page, so onCreate must run first. The view is a plain ComposeView, so the fragment
 * has no data-binding object.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import androidx.work.impl.model.AirportFlightLinkHandler
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.compose.wrappers.MelribexFlightScreen
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper

class MelribexFlightFragment : BaseFragment() {

    /**
     * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException;
     * MelribexTabFragment.refreshPage reads it for page-view logging.
     */
    lateinit var customLogger: ScreenLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customLogger = ScreenLogger(activity, PageViewParam.listTransinfoFlight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the lifecycle of the view tree, so it is released
        // when the fragment's view is destroyed and not merely when it leaves the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ComposeThemeWrapper {
                // Keyed on the fragment, so the same handler is reused across recompositions
                // instead of being rebuilt on each one.
                val handler = remember(this@MelribexFlightFragment) {
                    AirportFlightLinkHandler(this@MelribexFlightFragment, 1)
                }
                MelribexFlightScreen(
                    onAirportClick = { handler(it) }
                )
            }
        }
    }

    /**
     * Returns null because the view is built in code as a ComposeView and no layout is inflated.
     */
    override fun getBinding(): ViewDataBinding? = null

    override fun getScreenName() = "MelribexFlightF"

    override fun getCategory() = R.id.melribex
}
