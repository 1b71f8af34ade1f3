package app.emergency

/**
 * The image of an emergency notice: the map area it shows, and its URL as the target to load.
 */
class EmgImage(val area: String, val target: Any)
