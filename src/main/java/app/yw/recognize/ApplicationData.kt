/*
 * Holds an application's name and version, handed to RecognizerDependencies by RecognizerFactory.
 */
package app.yw.recognize

data class ApplicationData(
    val name: String,
    val version: String
)
