package event

/** The shown video's progress bar: its length ([Start]) and position ([Progress]), in ms. */
sealed class ProgressState {
    class Start(val duration: Long) : ProgressState()
    class Progress(val position: Long) : ProgressState()
}
