package logdata

/** A logged section of a place page ([name]) with the links shown in it. */
data class ClickLogSection(val name: String, val links: List<Any> = emptyList()) {
    companion object {
        /** [section] with [links] as its links. */
        fun withLinks(section: ClickLogSection, links: List<Any>) = section.copy(links = links)
    }
}
