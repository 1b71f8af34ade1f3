package device.info

/**
 * The version of an installed package.
 */
interface VersionInfo {
    val versionName: String?
}
