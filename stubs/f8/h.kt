/*
 * Stand-in for the Mapbox viewport plugin's status (obfuscated name; the SDK is not served): idle,
 * or showing a state.
 */
package f8

sealed class h {
    object Idle : h()

    class State(val state: h8.i) : h()
}
