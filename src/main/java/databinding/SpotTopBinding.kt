package databinding

/** The spot tab's binding (fragment_spot_top) under the name SpotRunnable uses. */
typealias SpotTopBinding = app.databinding.SpotTabBinding
