package listadapter

/** The beauty-menu tab's list adapter: the module's [adapter.ItemAdapter]. */
typealias ItemAdapter = adapter.ItemAdapter
