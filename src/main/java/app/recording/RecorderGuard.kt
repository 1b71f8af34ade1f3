/*
 * Declares a stateless singleton that RecordingSession refers to as its guard.
 */
package app.recording

object RecorderGuard
