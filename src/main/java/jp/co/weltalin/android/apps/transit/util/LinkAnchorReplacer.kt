/*
 * Turns each regex match into an HTML anchor that uses the matched text as both href and label.
 */
package jp.co.weltalin.android.apps.transit.util

/**
 * マッチした文字列をアンカータグに置き換える
 */
class LinkAnchorReplacer : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val value = matchResult.value
        return "<a href=\"$value\">$value</a>"
    }
}
