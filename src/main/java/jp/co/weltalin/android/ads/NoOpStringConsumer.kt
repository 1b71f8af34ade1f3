/*
 * Takes a String and ignores it, a default callback with no effect.
 */
package jp.co.weltalin.android.ads

/**
 * 何もしないString型コンシューマー
 */
internal object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(arg: String) {
        // 何もしない
    }
}
