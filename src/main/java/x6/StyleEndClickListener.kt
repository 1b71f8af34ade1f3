package x6

/** The click [id] of the style page's title bar button: back, which leaves the page. */
typealias StyleEndClickListener = a6.FragmentClickListener
