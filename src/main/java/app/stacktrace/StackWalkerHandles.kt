/*
 * Holds a shared, mutable slot for reflected stack-walking Method handles, which is null until
 * set, and a handle set with all three methods null.
 */
package app.stacktrace

import java.lang.reflect.Method

object StackWalkerHandles {
    @JvmField
    var cachedHandles: MethodHandleSet? = null
    @JvmField
    val EMPTY_HANDLES = MethodHandleSet(null, null, null)
    class MethodHandleSet internal constructor(
        @JvmField val getCallerMethod: Method?,
        @JvmField val getStackTraceMethod: Method?,
        @JvmField val getDeclaringClassMethod: Method?
    )
}
