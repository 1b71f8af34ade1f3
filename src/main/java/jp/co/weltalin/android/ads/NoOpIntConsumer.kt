/*
 * Takes an Int and ignores it, a default callback with no effect.
 */
package jp.co.weltalin.android.ads

/**
 * 何もしないInt型コンシューマー
 */
internal object NoOpIntConsumer : (Int) -> Unit {
    override fun invoke(arg: Int) {
        // 何もしない
    }
}
