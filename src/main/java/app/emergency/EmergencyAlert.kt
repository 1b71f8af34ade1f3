package app.emergency

import app.emg.EmgPreferences

/**
 * Models three kinds of emergency alert, each with a timestamp and a fixed preference key of its
 * own. isCloseTimeExpired reads the Long stored under that key in EmgPreferences, 0 when absent,
 * and is true only when the alert's date is strictly later; e.g. date 500 against a stored 500
 * gives false, and with nothing stored any positive date gives true. Emg3Alert overrides hashCode
 * and toString but keeps the generated equals, which compares its five constructor properties.
 */
sealed class EmergencyAlert {
    abstract val date: Long
    abstract val key: String

    data class Emg1Alert(
        override val date: Long,
        val category: Int,
        val maxSeismicIntensity: String,
        val epicenterAreaName: String,
        val urlSmartphone: String,
        val text: String,
        val image: EmgImage?
    ) : EmergencyAlert() {
        override val key = "KEY_EMG1_DATE"
    }

    data class Emg2Alert(
        override val date: Long,
        val level: Int,
        val urlSmartphone: String,
        val text: String,
        val image: EmgImage?
    ) : EmergencyAlert() {
        override val key = "KEY_EMG2_DATE"
    }

    data class Emg3Alert(
        val title: String,
        val heading: String,
        val article: String,
        val url: String,
        override val date: Long
    ) : EmergencyAlert() {
        override val key = "KEY_EMG3_DATE"

        // The date comes first here, unlike in the constructor.
        override fun hashCode(): Int {
            var result = date.hashCode()
            result = result * 31 + title.hashCode()
            result = result * 31 + heading.hashCode()
            result = result * 31 + article.hashCode()
            result = result * 31 + url.hashCode()
            return result
        }

        override fun toString(): String =
            "Emg3(date=$date, title=$title, heading=$heading, article=$article, url=$url)"
    }

    fun isCloseTimeExpired(closeTimeStore: EmgPreferences): Boolean {
        val storedTime = closeTimeStore.prefs.getLong(this.key, 0L)
        return this.date > storedTime
    }
}
