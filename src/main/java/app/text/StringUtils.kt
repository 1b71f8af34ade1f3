package app.text

/**
 * String helpers of the app's own text package.
 */
object StringUtils {

    /**
     * True when the text has no characters.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence): Boolean = text.length == 0

    /**
     * True when there is no text or it has no characters.
     */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    /**
     * True when the text holds [other], with or without regard to case.
     */
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}

/**
 * Replaces every occurrence of [oldValue] in [text] with [newValue].
 */
fun replaceString(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
