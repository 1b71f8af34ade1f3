package v9

import adapter.Item
import adapter.ItemAdapter

/** The rows of the adapter. */
val ItemAdapter.items: List<Item> get() = List(itemCount) { getItem(it) }
