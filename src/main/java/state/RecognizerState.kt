package state

/**
 * Extra recognizer settings handed to the recognizer's dependencies; the voice input gives none.
 */
class RecognizerState(val extra: Any?)
