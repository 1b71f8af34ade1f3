/*
 * A do-nothing action AudioRecorder invokes after stopping its session on close.
 */
package app.audio

internal object EmptyClosedAction : () -> Unit {
  override fun invoke() = Unit
}
