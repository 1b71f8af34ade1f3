/*
 * Stand-in for the Mapbox viewport plugin's follow-puck bearing (obfuscated name; the SDK is not
 * served): b_3.a follows the puck's bearing.
 */
package g8

sealed class b_2 {
    class b_3 private constructor() : b_2() {
        companion object {
            @JvmField
            val a = b_3()
        }
    }
}
