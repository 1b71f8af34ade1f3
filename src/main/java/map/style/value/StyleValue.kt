/*
 * Contract for style option types, each exposing its string form as value.
 */
package map.style.value

interface StyleValue {
    val value: String
}
