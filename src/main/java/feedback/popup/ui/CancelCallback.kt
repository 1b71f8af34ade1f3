/*
 * Callback with a single event that reports a cancel.
 */
package feedback.popup.ui

internal interface CancelCallback {

    fun onCancel()
}
