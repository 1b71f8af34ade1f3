/*
 * A Flow that emits nothing, so collect() returns at once and the collector receives no values.
 */
package jp.co.weltalin.android.apps.transit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyFlow : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
    }
}
