/*
 * Builds the provider URIs on the client side and parses them back on the provider side. Every
 * builder starts from contentUri (the provider base plus poishapeinfo) and appends segments, and
 * the getters read fixed segment positions. The segment order used by the lat/lng builders must
 * therefore stay in step with getLat and getLng.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.net.Uri

object PoiShapeInfo {

    private const val PATH = "poishapeinfo"
    private const val FILTER = "filter"
    private const val TIME = "time"
    private const val SUM = "sum"

    const val LAT = "lat"
    const val LNG = "lng"
    const val FILE_PATH = "path"
    const val LENGTH = "length"
    const val LAST_MODIFIED = "lastModified"
    const val UPDATE_TIME = "updateTime"

    fun contentUri(packageName: String): Uri =
        DatabaseProvider.baseContentUri(packageName)
            .buildUpon()
            .appendPath(PATH)
            .build()

    /**
     * Produces poishapeinfo/length/sum, which the provider's query serves through totalSize.
     */
    fun buildLengthSumUri(packageName: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LENGTH)
            .appendPath(SUM)
            .build()

    fun buildUri(packageName: String, lat: String, lng: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LAT)
            .appendPath(lat)
            .appendPath(LNG)
            .appendPath(lng)
            .build()

    fun buildGetTimeUri(packageName: String, lat: String, lng: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LAT)
            .appendPath(lat)
            .appendPath(LNG)
            .appendPath(lng)
            .appendPath(TIME)
            .build()

    fun buildGetPathUri(packageName: String, lat: String, lng: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LAT)
            .appendPath(lat)
            .appendPath(LNG)
            .appendPath(lng)
            .appendPath(FILE_PATH)
            .build()

    /**
     * The file path travels as a query parameter on the bare poishapeinfo path, which openFile
     * matches as POLYGON.
     */
    fun buildFileUri(packageName: String, path: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendQueryParameter(FILE_PATH, path)
            .build()

    /**
     * Overload for the time filter. A negative value yields a segment such as -5, which the
     * provider's # pattern does not match.
     */
    fun buildUri(packageName: String, timeBefore: Long): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(UPDATE_TIME)
            .appendPath(FILTER)
            .appendPath(timeBefore.toString())
            .build()

    /**
     * Assumes the layout poishapeinfo/lat/{lat}/lng/{lng}; a path with fewer segments throws
     * IndexOutOfBoundsException.
     */
    fun getLat(uri: Uri): String = uri.pathSegments[2]

    fun getLng(uri: Uri): String = uri.pathSegments[4]

    fun getFilePath(uri: Uri): String? = uri.getQueryParameter(FILE_PATH)

    /**
     * Reads segment 3 of poishapeinfo/updateTime/filter/{n}; text that is not a number throws
     * NumberFormatException.
     */
    fun getTimeBefore(uri: Uri): Long = uri.pathSegments[3].toLong()
}
