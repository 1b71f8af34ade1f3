package ec

/** The viewer's media state under the name the tab viewers import. */
typealias MediaViewerViewModel = viewmodel.MediaViewerViewModel2
