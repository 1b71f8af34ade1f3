/*
 * Keeps only the digit characters of a char sequence, in their original order.
 */
package jp.co.weltalin.android.apps.transit.util

/**
 * 文字列に含まれる数字のみを抽出する関数
 */
class DigitsExtractor : (CharSequence) -> StringBuilder {

    override fun invoke(str: CharSequence): StringBuilder {
        val sb = StringBuilder()
        for (i in str.indices) {
            // Unicode digits, such as full-width ones, also pass this check.
            if (str[i].isDigit()) {
                sb.append(str[i])
            }
        }
        return sb
    }
}
