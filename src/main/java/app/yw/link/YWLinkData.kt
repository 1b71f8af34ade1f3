/*
 * Pairs a section string with its ordered list of YwLink entries.
 */
package app.yw.link

data class YwLinkData(val sec: String, val links: ArrayList<YwLink>)
