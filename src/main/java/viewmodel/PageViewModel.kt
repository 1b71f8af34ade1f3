package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerLogData
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import log.LogASender
import logdata.ClickLogSection

/** The media viewer's logs for place [gId]: its clicks ([clickLogger]) and the view log of the shown media. */
class PageViewModel(private val gId: String?, private val logData: MediaViewerLogData?) : ViewModel() {

    val clickLogger = ClickLogger()

    private var shownMedia: ClickLogSection? = null

    fun sendSelectableItemLog(mda: MediaViewerModel, isVolumeMuted: Boolean, pagePosition: Int, maxPageIndex: Int) {
        shownMedia = ClickLogSection(mda.mediaType, listOf(pagePosition, maxPageIndex, isVolumeMuted))
    }

    fun sendViewLog() {
        clickLogger.logger?.send(listOfNotNull(shownMedia), true)
    }

    class ClickLogger {
        var logger: LogASender? = null

        fun logClick(clickData: String?) {
            clickData?.let { logger?.send(listOf(ClickLogSection(it)), false) }
        }
    }

    class Factory(private val gId: String?, private val logData: MediaViewerLogData?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PageViewModel(gId, logData) as T
    }
}
