package fc

/** A part of the menu page in its view logs: the log section and the link in it. */
sealed class MenuEndLogItem(val section: String, val link: String) {
    object Base : MenuEndLogItem("menu", "menu")

    object Review : MenuEndLogItem("review", "review")

    object ReviewMore : MenuEndLogItem("review", "more")

    object OtherMenu : MenuEndLogItem("othmenu", "menu")

    sealed class Link(link: String) : MenuEndLogItem("link", link) {
        object Notice : Link("notice")
    }
}
