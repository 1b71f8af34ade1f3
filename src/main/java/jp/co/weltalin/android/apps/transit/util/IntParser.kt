/*
 * Parses a digits-only sequence to Int; empty or overflowing input throws NumberFormatException.
 */
package jp.co.weltalin.android.apps.transit.util

/**
 * 数字のみの文字列を整数にする関数
 */
class IntParser : (CharSequence) -> Int {

    override fun invoke(str: CharSequence): Int {
        return Integer.parseInt(str.toString())
    }
}
