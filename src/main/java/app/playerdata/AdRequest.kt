package app.playerdata

/**
 * The video ad a player view shows: its ad type, its ids and its kind.
 */
class AdRequest(
    val id: Int,
    val name: String?,
    val category: String?,
    var detail: String? = null,
) {
    /** The request's tag; the player view reports it as its detail. */
    var requestTag: String?
        get() = detail
        set(value) {
            detail = value
        }
}
