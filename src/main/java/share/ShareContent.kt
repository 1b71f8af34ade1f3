package share

/** What sharing a place sends: its name, category, review count, address, phone number and page URL. */
data class ShareContent(
    val name: String,
    val category: String,
    val reviewCount: Int,
    val address: String,
    val phoneNumber: String,
    val url: String
)
