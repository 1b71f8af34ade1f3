package state

/**
 * What the home activity currently shows; None once it is destroyed.
 */
enum class ScreenState {
    None,
}
