package app.viewport

/**
 * Why the camera status changed.
 */
enum class TransitionReason {
    START,
    FINISH,
    GESTURE,
}
