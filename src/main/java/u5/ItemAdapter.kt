package u5

/** The place tabs' list adapter: the module's [adapter.ItemAdapter]. */
typealias ItemAdapter = adapter.ItemAdapter
