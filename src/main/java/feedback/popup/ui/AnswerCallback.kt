/*
 * Callback with three outcomes: a skip, an Int answer, or a cancel.
 */
package feedback.popup.ui

internal interface AnswerCallback {

    fun onSkip()

    fun onAnswer(answer: Int)

    fun onCancel()
}
