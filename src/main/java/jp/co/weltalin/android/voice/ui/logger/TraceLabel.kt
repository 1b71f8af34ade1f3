/*
 * Trace labels, each paired with a lowercase typeName string.
 */
package jp.co.weltalin.android.voice.ui.logger

enum class TraceLabel(val typeName: String) {
    ENTER("enter"),
    EXIT("exit"),
    NOTIFY("notify")
}
