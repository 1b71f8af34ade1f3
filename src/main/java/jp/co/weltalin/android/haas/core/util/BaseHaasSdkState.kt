package jp.co.weltalin.android.haas.core.util

import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkStateListener

/**
 * The state of one run of a service, reported to listener when one is set.
 */
interface BaseHaasSdkState {
    val stateId: Int

    val service: BaseServiceType

    val listener: HaasSdkStateListener?
}
