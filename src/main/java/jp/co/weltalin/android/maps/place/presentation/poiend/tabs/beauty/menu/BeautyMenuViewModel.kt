package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import lc.LogScreenNames
import log.LogASender
import log.PoiEndLogHelper

/** The place screen's log state, as the beauty-menu tab names it. */
internal fun PoiEndViewModel.getLogState(): PoiEndLogHelper = logState

/**
 * The beauty-menu tab's state: the place's menus in a section per tag ([menus]; all in one section when the place
 * has no tags), the tags with the one selected ([tags]), and the tab's page log ([logger]).
 */
class BeautyMenuViewModel : ViewModel() {

    /** A section of menus: those of the tag [label] (null: all menus), at least [minHeight] pixels high. */
    class MenuGroup(val label: String?, val menus: List<CmsMenu>, val minHeight: Int)

    class MenusState(val groups: List<MenuGroup>)

    class TagsState(val tags: List<PlaceTabFilter>, val selectedIndex: Int)

    /** The tab's page view log: sent once through the host's [sender] with the place screen's log data. */
    class Logger {
        var sender: LogASender? = null

        var isLogged = false

        var logData: PoiEndLogData? = null
            private set

        fun onCreate(logData: PoiEndLogData) {
            this.logData = logData
        }

        fun updateCurrentScreen() {
            LogScreenNames.currentScreen = "beauty_menu"
        }
    }

    val menus = MutableLiveData<MenusState>()

    val tags = MutableLiveData<TagsState>()

    val logger = Logger()

    private var allMenus: List<CmsMenu> = emptyList()

    private var listHeight = 0

    /**
     * The menu list's inner height: the last section is made at least that high, so that selecting the last tag
     * can bring its section to the top.
     */
    fun updateListHeight(height: Int) {
        listHeight = height
        tags.value?.let { group(it.tags) }
    }

    /** Shows [menus] in a section per tag of [tags] (a menu goes under the tag whose value is its type). */
    fun setMenus(menus: List<CmsMenu>, tags: List<PlaceTabFilter>) {
        allMenus = menus
        group(tags)
        this.tags.value = TagsState(tags, 0)
    }

    /** Marks the tag at [index] selected. */
    fun selectTag(index: Int) {
        val state = tags.value ?: return
        if (index != state.selectedIndex && index in state.tags.indices) tags.value = TagsState(state.tags, index)
    }

    /** Sends the page view log, once. */
    fun onResume() {
        if (!logger.isLogged) {
            logger.sender?.send(emptyList(), true)
            logger.isLogged = true
        }
    }

    private fun group(tags: List<PlaceTabFilter>) {
        val groups = if (tags.isEmpty()) {
            listOf(MenuGroup(null, allMenus, listHeight))
        } else {
            tags.mapIndexed { index, tag ->
                MenuGroup(tag.label, allMenus.filter { it.type == tag.value }, if (index == tags.lastIndex) listHeight else 0)
            }
        }
        menus.value = MenusState(groups)
    }
}
