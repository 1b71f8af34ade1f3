package model

/** The viewer's media list under the name the menu viewers import. */
typealias MediaItemList = loader.MediaItemList
