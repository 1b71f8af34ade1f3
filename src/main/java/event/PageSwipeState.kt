package event

/** The pager's page moves under the name the viewer's base imports. */
typealias PageSwipeState = swipe.PageSwipeState
