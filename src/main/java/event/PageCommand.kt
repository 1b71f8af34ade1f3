package event

import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import java.util.Date

/** What the shown page tells the viewer's header: its page number, date and source, and the menu's state. */
sealed class PageCommand : command.PageCommand() {
    class PageResumed(val item: Int, val date: Date?, val info: MediaViewerModel.DataSource?) : PageCommand()
    class FirstShowChanged(val firstShow: Boolean) : PageCommand()
}
