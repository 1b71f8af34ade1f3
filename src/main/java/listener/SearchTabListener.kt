package listener

/**
 * Told by the search page of the home tab whether it is the shown tab and whether its emergency
 * notices are visible.
 */
interface SearchTabListener {
    fun setActive(active: Boolean)

    fun setEmergencyVisible(visible: Boolean)
}
