package swipe

/** What the media viewer's pager is asked to do with its pages. */
enum class PageSwipeState {
    PreviousPage,
    NextPage,
    LockSwipe,
    UnlockSwipe,
}
