package za

/** The viewer's media list under the name the tab viewers import. */
typealias MediaItemList = loader.MediaItemList
