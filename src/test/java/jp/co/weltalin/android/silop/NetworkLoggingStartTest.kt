package jp.co.weltalin.android.silop

import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.silop.model.LorraraRunningStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The network-logging SDK is set up when the app starts: both kinds of measurement, in the
 * background, with the measurements handed to the SDK's receiver.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLoggingStartTest {

    @Test
    fun appStartSetsUpBackgroundNetworkLogging() {
        val application = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(application)
        assertTrue(application is TransitApplication)

        assertEquals(LorraraRunningStatus.INITIALIZED.name, SilopNetworkLogging.getStateForDebug())
        val configuration = NetworkConnectivity.configuration!!
        assertEquals(NetworkConnectivity.LoggingType.Both, configuration.loggingType)
        assertEquals(NetworkConnectivity.GroundType.Background, configuration.groundType)
        assertEquals(LorraraReceiver::class.java.canonicalName, NetworkConnectivity.listenerClassName)
    }
}
