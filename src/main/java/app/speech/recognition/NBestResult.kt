package app.speech.recognition

// 音声認識の結果
data class NBestResult(
        val text: String,
        val pron: String,
        val confidence: Double?,
        val transcriptTokens: List<TranscriptToken>? = null
)
