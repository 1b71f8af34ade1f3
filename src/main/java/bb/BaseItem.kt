package bb

import adapter.Item

/** A row of a place page's list that shows [model]. */
abstract class BaseItem<T>(val model: T) : Item()
