package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import log.LogASender
import mb.ClickLogSection

/** The notice tab's state: its page log ([logBuilder]) for the place screen's [logData]. */
class NoticeViewModel(val logData: PoiEndLogData?) : ViewModel() {

    /** The tab's page log: the sections shown, sent through [logger] as the page view. */
    class LogBuilder {
        var logger: LogASender? = null

        val sections = mutableListOf<ClickLogSection>()

        fun sendLog() {
            logger?.send(sections.map { logdata.ClickLogSection(it.name, it.items) }, true)
        }
    }

    val logBuilder = LogBuilder()

    class Factory(private val logData: PoiEndLogData?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NoticeViewModel(logData) as T
    }
}
