/*
 * Describes one slot: alternative keywords, the particle expected before them, and placeholder
 * text.
 */
package welletix

data class TriggerKeyword(
    val keywordSet: ArrayList<KeywordSet>,
    val particle: String, //助詞のこと
    val placeholder: String,
    val isRequestTrigger: Boolean
)
