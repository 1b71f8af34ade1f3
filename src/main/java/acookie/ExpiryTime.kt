package acookie

internal object ExpiryTime {
    // random point between 8 and 12 hours from now, in epoch seconds
    fun getExpiry(): Long {
        val nowTime = System.currentTimeMillis() / 1000
        return (8 * 60 * 60..12 * 60 * 60).map { it + nowTime }.random()
    }
}
