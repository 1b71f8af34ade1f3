/*
 * Wraps one keyword string; KaraokeDisplayLine counts an empty one as always matched.
 */
package welletix

data class KeywordSet(val keyword: String)
