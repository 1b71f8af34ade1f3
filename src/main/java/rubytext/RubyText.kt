package rubytext

/**
 * The text with each occurrence of [word] replaced by its ruby reading markup, so that speech
 * reads the word as given.
 */
fun withRubyReading(text: String, word: String, ruby: String): String = text.replace(word, ruby)
