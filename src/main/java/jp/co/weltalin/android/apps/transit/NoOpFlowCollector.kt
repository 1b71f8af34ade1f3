/*
 * A FlowCollector whose emit does nothing, so collecting with it runs the upstream flow and
 * discards each value.
 */
package jp.co.weltalin.android.apps.transit

import kotlinx.coroutines.flow.FlowCollector

class NoOpFlowCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
    }
}
