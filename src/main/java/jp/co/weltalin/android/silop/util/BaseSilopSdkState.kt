/*
 * Common contract for SDK state objects: a numeric id, a service and an optional listener.
 */
package jp.co.weltalin.android.silop.util

internal sealed interface BaseSilopSdkState {
    val stateId: Int

    val service: BaseServiceType

    val listener: Any?
}
