package beauty

import overviewlog.OverviewLink

/** The links of a beauty place's sections of the overview tab: its menus, designers and styles. */
enum class BeautyLinks(override val section: String, override val link: String) : OverviewLink {
    Menu("btymenu", "menu"),
    Designer("designer", "card"),
    Style("style", "card"),
}
