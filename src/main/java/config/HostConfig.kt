package config

import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.bridge.ServerMode

/**
 * The host app that the place screens run in, and the server they talk to: this app is Transit,
 * on the production servers.
 */
object HostConfig {
    val hostType: HostType = HostType.Transit

    val serverMode: ServerMode = ServerMode.Production
}
