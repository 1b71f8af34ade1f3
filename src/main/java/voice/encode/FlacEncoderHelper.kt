/*
 * Empty singleton object with no members, so it holds no state or behavior.
 */
package voice.encode

object FlacEncoderHelper {

}
