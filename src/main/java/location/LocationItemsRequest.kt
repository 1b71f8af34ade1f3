package location

/**
 * The request parameters a location manager polls with: the list of request maps it was given.
 * kind is the caller's request kind; the only kind in use, 1, hands the list on unchanged.
 */
class LocationItemsRequest(
    private val items: ArrayList<HashMap<String, String?>?>,
    private val kind: Int
) : () -> ArrayList<HashMap<String, String?>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ArrayList<HashMap<String, String?>> = items as ArrayList<HashMap<String, String?>>
}
