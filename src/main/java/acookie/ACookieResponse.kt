/*
 * Models a response with code, message, status, expiry and an optional nested ACookie. SetCookie
 * turns one cookie/url pair into the map shape that ACookie.setCookie holds.
 */
package acookie

data class ACookieResponse(
    val responseCode: Int?,
    val message: String?,
    val status: Int?,
    val expire: Long?,
    val acookie: ACookie?
) {
    data class ACookie(
        val name: String?,
        val value: String?,
        val sharedValue: String?,
        val backupValue: String?,
        val setCookie: ArrayList<Map<String, String>>?,
        val extra: String?
    ) {
        // the last property is printed without a label
        override fun toString(): String =
            "ACookie(name=$name, value=$value, sharedValue=$sharedValue, backupValue=$backupValue, setCookie=$setCookie$extra)"
    }

    data class SetCookie(
        val cookie: String?,
        val url: String?
    ) {
        /**
         * Null fields are dropped, so a SetCookie with only a cookie yields a one-entry map keyed
         * "cookie", and one with both fields null yields an empty map.
         */
        fun toMap(): Map<String, String> {
            return listOfNotNull(
                cookie?.let { "cookie" to it },
                url?.let { "url" to it }
            ).toMap()
        }
    }
}
