package mb

/** A click-log section of a place tab: its name, its link name and its items. */
data class ClickLogSection(val name: String, val slk: String, val items: List<ClickLogItem>)

/** An item of a [ClickLogSection]: its position or its target parameters. */
data class ClickLogItem(val rank: Int? = null, val objParams: Map<String, String> = emptyMap())
