/*
 * Exposes one shared FailureHandler as a static field for Java callers.
 */
package app.binding.holder

import app.ad.size.FailureHandler

class SharedDefaults {
    companion object {
        @JvmField
        val DEFAULTS = FailureHandler()
    }
}
