/*
 * Splits _guidance at commas into guidanceLines with one entry per line, so "a,b" gives two lines.
 */
package station.model

data class FacilityInfo(
    val name: String,
    val _guidance: String,
) {
    val guidanceLines: String = _guidance.split(*arrayOf(",")).joinToString("\n")
}
