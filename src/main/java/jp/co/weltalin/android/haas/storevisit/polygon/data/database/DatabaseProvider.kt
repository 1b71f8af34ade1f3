/*
 * Exposes the POI shape table and its .gz cache files to other apps through a ContentProvider.
 * onCreate builds the authority from the host package name and registers the URI patterns. query,
 * insert, update and delete each map a matched pattern to a DAO call, and openFile hands out
 * descriptors for files in the shape directory. Each of these checks the calling package first and
 * returns null or -1 when it is refused. A URI that matches no pattern handled by that method
 * throws IllegalArgumentException. insert creates the file and records its path in the row, and
 * delete removes both.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import androidx.annotation.Keep

import java.io.File
import java.io.IOException

import jp.co.weltalin.android.haas.core.util.isYahooApp
import jp.co.weltalin.android.haas.storevisit.common.util.md5
import jp.co.weltalin.android.haas.storevisit.polygon.data.DBExecutor

/**
 * This is ContentProvider which can get/query/update data from local DB.
 */
@Keep
class DatabaseProvider : ContentProvider() {

    companion object {

        /**
         * Set only in onCreate; reading it before the provider is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var AUTHORITY: String
        lateinit var CONTENT_URI: Uri

        // POI Shape
        private const val PATH_POLYGON = "poishapeinfo"
        /**
         * Codes that uriMatcher returns; * matches any one path segment and # a segment of digits,
         * so "poishapeinfo/lat/35.6/lng/139.7" yields POLYGON_LAT_LNG.
         */
        private const val POLYGON = 100
        private const val PATH_POLYGON_LAT_LNG = "poishapeinfo/lat/*/lng/*"
        private const val POLYGON_LAT_LNG = 101
        private const val PATH_POLYGON_LAT_LNG_PATH = "poishapeinfo/lat/*/lng/*/path"
        private const val POLYGON_LAT_LNG_PATH = 102
        private const val PATH_POLYGON_LAT_LNG_TIME = "poishapeinfo/lat/*/lng/*/time"
        private const val POLYGON_LAT_LNG_TIME = 103
        private const val PATH_POLYGON_TIME_FILTER = "poishapeinfo/updateTime/filter/#"
        private const val POLYGON_TIME_FILTER = 104
        private const val PATH_POLYGON_LENGTH_SUM = "poishapeinfo/length/sum"
        private const val POLYGON_LENGTH_SUM = 105

        /**
         * Provide base uri for accessing the local DB.
         */
        fun baseContentUri(packageName: String): Uri {
            // Builds the same authority string as onCreate from a given package name, so URIs can
            // be formed without the companion fields being set.
            val authority = "$packageName.provider.DatabaseProvider"
            return Uri.parse("content://${authority}")
        }
    }

    // Variables
    // UriMatcher
    private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    // Utilities
    /**
     * Get file for polygon
     */
    private fun getFile(
        lat: String,
        lng: String
    ): File? {
        val cacheDir = context?.cacheDir ?: return null
        // All shape files sit in one subdirectory of the cache directory, created on demand;
        // isInPolygonDir tests against the same path.
        val rootDir = File(cacheDir, "sv-poi-shape")
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }
        // The name comes from the lat and lng text exactly as given, so insert and delete reach
        // the same file only with identical strings; "35.0" and "35" give different files.
        val hash = "$lat,$lng".md5()
        return File(rootDir, "$hash.gz")
    }

    /**
     * Check that the file lies inside the polygon directory
     */
    private fun isInPolygonDir(file: File): Boolean {
        val cacheDir = context?.cacheDir ?: return false
        return try {
            val rootPath = File(cacheDir, "sv-poi-shape").canonicalPath
            // Canonical paths resolve ".." and symbolic links before the prefix test, and the
            // added separator keeps the directory itself and siblings such as "sv-poi-shape2" from
            // matching.
            file.canonicalPath.startsWith(rootPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Check that this call is from an allowed app
     * @return true if the calling package is an allowed app.
     */
    private fun isCallFromYahooApp(): Boolean {
        val context = context ?: return false
        val packageName = callingPackage ?: return false
        // Refused when the context or the calling package is unknown; otherwise the context
        // extension decides from the package name.
        return context.isYahooApp(packageName)
    }

    // ContentProvider
    override fun onCreate(): Boolean {
        val context = context
        if (context != null) {
            // Authority
            AUTHORITY = "${context.packageName}.provider.DatabaseProvider"
            // Content Uri
            CONTENT_URI = Uri.parse("content://${AUTHORITY}")
            // UriMatcher
            // POI Shape
            uriMatcher.addURI(AUTHORITY, PATH_POLYGON, POLYGON)
            uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LAT_LNG, POLYGON_LAT_LNG)
            uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LAT_LNG_PATH, POLYGON_LAT_LNG_PATH)
            uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LAT_LNG_TIME, POLYGON_LAT_LNG_TIME)
            uriMatcher.addURI(AUTHORITY, PATH_POLYGON_TIME_FILTER, POLYGON_TIME_FILTER)
            uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LENGTH_SUM, POLYGON_LENGTH_SUM)
            // Successful
            return true
        } else {
            // Without a context the lateinit fields still get values, so later reads do not throw,
            // and false reports the failed start.
            AUTHORITY = ""
            CONTENT_URI = Uri.EMPTY
            return false
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Check context
        val context = context ?: return null
        // Check the calling app
        if (!isCallFromYahooApp()) {
            return null
        }
        val dao = DBExecutor.getDB(context).poiShapeInfoDao
        return when (uriMatcher.match(uri)) {
            POLYGON_LAT_LNG -> {
                dao.find(
                    lat = PoiShapeInfo.getLat(uri),
                    lng = PoiShapeInfo.getLng(uri)
                )
            }
            POLYGON_LAT_LNG_PATH -> {
                dao.findPath(
                    lat = PoiShapeInfo.getLat(uri),
                    lng = PoiShapeInfo.getLng(uri)
                )
            }
            POLYGON_LAT_LNG_TIME -> {
                dao.findUpdateTime(
                    lat = PoiShapeInfo.getLat(uri),
                    lng = PoiShapeInfo.getLng(uri)
                )
            }
            POLYGON_TIME_FILTER -> {
                // The digits at the end of the filter path are read by PoiShapeInfo.getTimeBefore
                // and passed as expire.
                dao.findLength(
                    expire = PoiShapeInfo.getTimeBefore(uri)
                )
            }
            POLYGON_LENGTH_SUM -> {
                dao.totalSize()
            }
            else -> {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
        }
    }

    /**
     * Has no caller check and reports no MIME type for any URI.
     */
    override fun getType(uri: Uri): String? {
        // NOP
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Check the calling app
        if (!isCallFromYahooApp()) {
            return null
        }
        // Check context
        val context = context ?: return null
        val dao = DBExecutor.getDB(context).poiShapeInfoDao
        return when (uriMatcher.match(uri)) {
            // The returned URI is the request URI with the new row id appended, for example
            // .../poishapeinfo with id 7 gives .../poishapeinfo/7.
            POLYGON -> {
                // Both lat and lng must be present as strings; if either is missing, null is
                // returned before any file or row is made.
                val lat = values?.getAsString("lat") ?: return null
                val lng = values.getAsString("lng") ?: return null
                // create file
                val file = getFile(lat, lng) ?: return null
                // createNewFile leaves an existing file untouched, so repeating an insert for a
                // pair keeps its content; the path is then written into the caller's
                // ContentValues.
                file.createNewFile()
                // save file path in table
                values.put("path", file.absolutePath)

                // Insert PoiShapeInfo into Database.
                val poiShapeInfoId = dao.insert(values.toPoiShapeInfoTable())
                // return URI with ID
                return ContentUris.withAppendedId(uri, poiShapeInfoId)
            }
            else -> {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Check the calling app
        if (!isCallFromYahooApp()) {
            return -1
        }
        // Check context
        val context = context ?: return -1
        val dao = DBExecutor.getDB(context).poiShapeInfoDao
        return when (uriMatcher.match(uri)) {
            POLYGON_LAT_LNG -> {
                val lat = PoiShapeInfo.getLat(uri)
                val lng = PoiShapeInfo.getLng(uri)
                // If values hold both keys, only length is updated; with neither key, or with null
                // values, the result is -1, the same value a refused caller gets.
                when {
                    values == null -> -1

                    values.containsKey("length") -> {
                        dao.updateLength(
                            lat = lat,
                            lng = lng,
                            length = values.getAsLong("length")
                        )
                    }
                    values.containsKey("updateTime") -> {
                        dao.updateTime(
                            lat = lat,
                            lng = lng,
                            updateTime = values.getAsLong("updateTime")
                        )
                    }
                    else -> -1
                }
            }
            else -> {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
        }
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Check the calling app
        if (!isCallFromYahooApp()) {
            return -1
        }
        // Check context
        val context = context ?: return -1
        val dao = DBExecutor.getDB(context).poiShapeInfoDao
        return when (uriMatcher.match(uri)) {
            POLYGON_LAT_LNG -> {
                val lat = PoiShapeInfo.getLat(uri)
                val lng = PoiShapeInfo.getLng(uri)
                // Delete file
                val file = getFile(lat, lng)
                // The file is removed before the row, and a failed file delete does not stop the
                // row delete.
                file?.delete()
                // Delete DB record
                dao.delete(
                    lat = lat,
                    lng = lng
                )
            }
            else -> {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
        }
    }

    override fun openFile(
        uri: Uri,
        mode: String
    ): ParcelFileDescriptor? {
        // Check the calling app
        if (!isCallFromYahooApp()) {
            return null
        }
        return when (uriMatcher.match(uri)) {
            POLYGON -> {
                // The path comes from the URI, not the table, so the directory check below is what
                // keeps access inside the shape directory.
                val path = PoiShapeInfo.getFilePath(uri) ?: return null
                val file = File(path)
                if (!isInPolygonDir(file)) {
                    return null
                }

                // Only "r" and "w" are accepted; "w" also truncates the file, and any other mode,
                // such as "rw", returns null.
                val fileMode = when (mode) {
                    "r" -> ParcelFileDescriptor.MODE_READ_ONLY
                    "w" -> ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_TRUNCATE
                    else -> return null
                }
                // open file
                ParcelFileDescriptor.open(file, fileMode)
            }
            else -> {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
        }
    }
}
