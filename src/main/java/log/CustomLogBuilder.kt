package log

import logdata.ClickLogSection

/** A part of the place page that its view log names. */
enum class SelectedDesigner(val sectionName: String) {
    Header("header")
}

/** Gathers the parts shown on a place page ([addAllItems]) and sends them as its view log ([send]). */
class CustomLogBuilder(private val logHelper: PoiEndLogHelper) {
    private val items = LinkedHashSet<SelectedDesigner>()

    fun addAllItems(newItems: List<SelectedDesigner>) {
        items.addAll(newItems)
    }

    fun send() {
        logHelper.send(items.map { ClickLogSection(it.sectionName) }, false)
    }
}
