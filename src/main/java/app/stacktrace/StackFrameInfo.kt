/*
 * Represents one stack frame, linking to its caller and its StackTraceElement.
 */
package app.stacktrace

interface StackFrameInfo {
    fun getCallerFrame(): StackFrameInfo?
    fun getStackTraceElement(): StackTraceElement?
}
