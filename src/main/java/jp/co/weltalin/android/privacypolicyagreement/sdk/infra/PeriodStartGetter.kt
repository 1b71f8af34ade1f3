/*
 * Maps an indexed agreement entry to its period start in epoch milliseconds and discards the
 * index, for use as a selector.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse

object PeriodStartGetter : (IndexedValue<ConfigResponse.Agreements>) -> Long {
    override fun invoke(indexedValue: IndexedValue<ConfigResponse.Agreements>): Long {
        return indexedValue.value.periodStart.time
    }
}
