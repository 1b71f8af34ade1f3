package constants

/**
 * Shared constants of the screens.
 */
object Constants {
    /** The loading dialog's kind while a route search runs. */
    const val LOADING_SEARCH = 0
}
