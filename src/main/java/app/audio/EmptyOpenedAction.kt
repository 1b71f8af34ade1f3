/*
 * A do-nothing action AudioRecorder invokes at the end of each open.
 */
package app.audio

internal object EmptyOpenedAction : () -> Unit {
  override fun invoke() = Unit
}
