package map.style.value

/**
 * Accepts any string; CENTER and BOTTOM are the predefined anchors.
 */
data class IconAnchor(
    override val value: String,
) : StyleValue {
    companion object {
        val CENTER = IconAnchor("center")
        val BOTTOM = IconAnchor("bottom")
        // A marker pin stands on its point with its tip at the bottom.
        val MARKER = IconAnchor("bottom")
    }
}
