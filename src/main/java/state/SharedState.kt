package state

/**
 * The home activity's screen state, shared process-wide.
 */
object SharedState {
    var current: ScreenState = ScreenState.None
}
