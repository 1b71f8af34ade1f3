package a6

/** The click [id] of the style page's loading view: its back button, which leaves the page. */
typealias BackClickListener = FragmentClickListener
