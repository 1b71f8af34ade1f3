/*
 * True when the sequence has any character, whitespace included.
 */
package jp.co.weltalin.android.apps.transit.util

/**
 * 文字列が空ではないかどうか確認する関数
 */
class NonEmptyCheck : (CharSequence) -> Boolean {

    override fun invoke(str: CharSequence): Boolean {
        return str.isNotEmpty()
    }
}
