/*
 * Holds one mutable process-wide string, empty until a caller assigns it.
 */
package ad.sdk.core

object AdStrings {
    var extraInfo = ""
}
