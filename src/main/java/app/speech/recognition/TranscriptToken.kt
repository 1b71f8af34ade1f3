/*
 * Holds one recognized word with its pron and optional start and end times; NBestResult may list
 * these.
 */
package app.speech.recognition

data class TranscriptToken(
        val word: String,
        val pron: String,
        val startTime: Double?,
        val endTime: Double?
)
