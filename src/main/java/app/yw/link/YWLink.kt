package app.yw.link

/**
 * Data-class equality compares slk only, so this hashCode stays consistent with equals.
 */
data class YwLink(val slk: String) {
    // The position is always "0", which hashes to 48
    override fun hashCode(): Int = slk.hashCode() * 31 + "0".hashCode()

    /**
     * Always reports pos=0, the same fixed position hashCode folds in.
     */
    override fun toString(): String = "YwLink(slk=$slk, pos=0)"
}
