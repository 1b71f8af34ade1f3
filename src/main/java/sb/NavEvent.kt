package sb

/** Where a place page's view model asks its page to go. */
sealed class NavEvent {
    object Back : NavEvent()
}
