package app.text

/**
 * Reads numbers from text; text that is not a number gives null.
 */
object NumberParser {

    @JvmStatic
    fun parseOrNull(text: String): Float? = text.toFloatOrNull()

    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()

    @JvmStatic
    fun parseDoubleOrNull(text: String): Double? = text.toDoubleOrNull()
}
