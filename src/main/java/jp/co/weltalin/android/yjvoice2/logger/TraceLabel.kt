/*
 * Trace event kinds, each carrying the lowercase text stored in typeName.
 */
package jp.co.weltalin.android.yjvoice2.logger

enum class TraceLabel(val typeName: String) {
    ENTER("enter"),
    EXIT("exit"),
    NOTIFY("notify")
}
