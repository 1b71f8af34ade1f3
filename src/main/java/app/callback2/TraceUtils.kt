/*
 * Reads the current thread's stack to locate a caller frame. trace runs a supplied block and
 * returns its value unchanged, while logCaller only reads a frame and returns nothing.
 */
package app.callback2

object TraceUtils {

    /**
     * Looks up the calling stack frame, runs [block] and returns its result.
     */
    @JvmStatic
    fun trace(names: Array<String?>?, block: () -> Any? = UnitSupplier()): Any? {
        val stackTrace = Thread.currentThread().stackTrace
        // The index counts from the getStackTrace frame itself, so a stack shallower than five
        // frames throws ArrayIndexOutOfBoundsException before the block runs.
        val caller = stackTrace[4]
        val callerTrace = caller.className + "." + caller.methodName
        val result = block.invoke()
        if (result is Unit) {
            return result
        }
        result.toString()
        return result
    }

    @JvmStatic
    fun logCaller(message: String) {
        val stackTrace = Thread.currentThread().stackTrace
        val caller = stackTrace[3]
    }
}
