/*
 * Parses the text as an Int; non-numeric or out-of-range text throws NumberFormatException.
 */
package jp.co.weltalin.android.apps.transit.util

class ParseIntFunction : (CharSequence) -> Int {
    override fun invoke(sequence: CharSequence) = sequence.toString().toInt()
}
