/*
 * Records start and end point detection so toRecognizeResult reports each only once.
 */
package app.yw.recognize

class RecognizeState {
    var startPointDetected = false
    var endPointDetected = false
}
