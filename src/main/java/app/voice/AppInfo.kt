/*
 * Holds the application name and version written into the config JSON.
 */
package app.voice

class AppInfo(
    val name: String,
    val version: String
)
