package felica

/**
 * Wraps a single FelicaReader in its read-only reader property and adds no behaviour of its own.
 */
class FelicaReaderHolder(
    val reader: FelicaReader,
)
