package command

import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import java.util.Date

/** What a page shows in the viewer's header: its page number (from 1), date and source, and the report menu. */
sealed class HeaderState {
    class PageInfo(val position: Int, val mediaUploadDate: Date?, val dataSource: MediaViewerModel.DataSource?) : HeaderState()
    class Annotation(val isAnnotationVisible: Boolean) : HeaderState()
}
