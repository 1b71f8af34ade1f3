/*
 * Immutable triple of slk string, drawable resource id and utm content.
 */
package app.mimelia

data class EkinetButtonParams(
  val slk: String,
  val buttonResource: Int,
  val urlUtmContent: String,
)
