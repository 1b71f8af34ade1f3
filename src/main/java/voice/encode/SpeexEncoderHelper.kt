/*
 * Singleton object declared with no body, so it has no state or behavior.
 */
package voice.encode

object SpeexEncoderHelper
