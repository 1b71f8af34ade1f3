package app.emergency

/**
 * The image of an emergency notice: the map area it shows and where it is fetched from.
 */
data class EmgImage(val area: String, val url: String)
