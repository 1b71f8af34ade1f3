/*
 * Selects the index of an indexed string and ignores the string itself.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

object ValueGetter : (IndexedValue<String>) -> Int {
    override fun invoke(indexedValue: IndexedValue<String>): Int {
        return indexedValue.index
    }
}
