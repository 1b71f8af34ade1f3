/*
 * Public callback with four popup events: skip, send, reply and cancel.
 */
package feedback.popup.ui

interface PopupCallback {

    fun onSkip()

    fun onSend()

    fun onReply()

    fun onCancel()
}
