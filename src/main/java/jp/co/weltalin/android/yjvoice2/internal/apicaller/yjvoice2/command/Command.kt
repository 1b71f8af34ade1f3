/*
 * Two commands, Terminate and Close, each with its lowercase command string.
 */
package jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.command

enum class Command(val command: String) {
    Terminate("terminate"),
    Close("close")
}
