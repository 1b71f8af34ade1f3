/*
 * Carries an optional section, link string and position payload, each nullable.
 */
package app.yw.link

data class YWOptionLinkData(
    val sec: String?,
    val slk: String?,
    val posData: String?
)
