package app.identity

/**
 * OptOut 状态.
 */
internal class OptOutState {

    /**
     * Starts false, so the state counts as not opted out until set.
     */
    var optedOut: Boolean = false
}
