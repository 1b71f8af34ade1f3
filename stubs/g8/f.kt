/*
 * Stand-in for the Mapbox viewport plugin's status-change reason (obfuscated name; the SDK is not
 * served).
 */
package g8

class f private constructor(val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val IDLE_REQUESTED = f("IDLE_REQUESTED")
        @JvmField val TRANSITION_STARTED = f("TRANSITION_STARTED")
        @JvmField val TRANSITION_SUCCEEDED = f("TRANSITION_SUCCEEDED")
    }
}
