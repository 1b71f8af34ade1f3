/*
 * Serves a table of per-location shape records, and the shape files behind them, to other packages
 * through a content provider. onCreate builds the authority from the host package name and
 * registers the path patterns in uriMatcher. query, insert, delete, update and openFile each first
 * pass the caller check and then dispatch on the match code, throwing IllegalArgumentException for
 * an unmatched URI. Insert creates an empty file in the cache subfolder sv-poi-shape, named from
 * the lat/lng pair, and stores its path in the row; openFile later hands out descriptors for that
 * file, and delete removes both the file and the row. The URI layouts come from PoiShapeInfo,
 * whose getters read path segments by fixed position.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import jp.co.weltalin.android.haas.core.util.isYahooApp
import jp.co.weltalin.android.haas.storevisit.common.util.md5
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.FILE_PATH
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.LAT
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.LENGTH
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.LNG
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.UPDATE_TIME
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.getFilePath
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.getLat
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.getLng
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo.getTimeBefore
import java.io.File
import java.io.FileNotFoundException

class DatabaseProvider : ContentProvider() {

    /**
     * Match codes returned by uriMatcher. In the patterns, * matches any one segment and # matches
     * only digits, so a time filter whose last segment is not all digits matches nothing.
     */
    companion object {
        private const val POLYGON = 100
        private const val POLYGON_LAT_LNG = 101
        private const val POLYGON_LAT_LNG_PATH = 102
        private const val POLYGON_LAT_LNG_TIME = 103
        private const val POLYGON_TIME_FILTER = 104
        private const val POLYGON_LENGTH_SUM = 105

        private const val PATH_POLYGON = "poishapeinfo"
        private const val PATH_POLYGON_LAT_LNG = "poishapeinfo/lat/*/lng/*"
        private const val PATH_POLYGON_LAT_LNG_PATH = "poishapeinfo/lat/*/lng/*/path"
        private const val PATH_POLYGON_LAT_LNG_TIME = "poishapeinfo/lat/*/lng/*/time"
        private const val PATH_POLYGON_TIME_FILTER = "poishapeinfo/updateTime/filter/#"
        private const val PATH_POLYGON_LENGTH_SUM = "poishapeinfo/length/sum"

        fun baseContentUri(packageName: String): Uri =
            Uri.parse("${"content://"}$packageName.provider.DatabaseProvider")
    }

    /**
     * Both are set in onCreate on every path, including the no-context branch, so reading them
     * later never hits an uninitialised lateinit.
     */
    private lateinit var authority: String
    private lateinit var contentUri: Uri

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun onCreate(): Boolean {
        return context?.let {
            authority = it.packageName + ".provider.DatabaseProvider"
            contentUri = Uri.parse("${"content://"}$authority")
            uriMatcher.addURI(authority, PATH_POLYGON, POLYGON)
            uriMatcher.addURI(authority, PATH_POLYGON_LAT_LNG, POLYGON_LAT_LNG)
            uriMatcher.addURI(authority, PATH_POLYGON_LAT_LNG_PATH, POLYGON_LAT_LNG_PATH)
            uriMatcher.addURI(authority, PATH_POLYGON_LAT_LNG_TIME, POLYGON_LAT_LNG_TIME)
            uriMatcher.addURI(authority, PATH_POLYGON_TIME_FILTER, POLYGON_TIME_FILTER)
            uriMatcher.addURI(authority, PATH_POLYGON_LENGTH_SUM, POLYGON_LENGTH_SUM)
            true
        } ?: let {
            authority = ""
            contentUri = Uri.EMPTY
            false
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val context = context ?: return null

        // A caller that fails the check gets null rather than an exception.
        if (!isCallFromYahooApp()) {
            return null
        }

        val dao = DBExecutor.getDB(context).poiShapeInfoDao()

        // The bare POLYGON path is not served here and falls to the exception. For
        // poishapeinfo/lat/35.6/lng/139.7, getLat reads segment 2 (35.6) and getLng reads segment
        // 4 (139.7).
        return when (uriMatcher.match(uri)) {
            POLYGON_LAT_LNG -> dao.find(getLat(uri), getLng(uri))
            POLYGON_LAT_LNG_PATH -> dao.findPath(getLat(uri), getLng(uri))
            POLYGON_LAT_LNG_TIME -> dao.findUpdateTime(getLat(uri), getLng(uri))
            POLYGON_TIME_FILTER -> dao.findLength(getTimeBefore(uri))
            POLYGON_LENGTH_SUM -> dao.totalSize()
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (!isCallFromYahooApp()) {
            return null
        }

        val context = context ?: return null
        val dao = DBExecutor.getDB(context).poiShapeInfoDao()

        return when (uriMatcher.match(uri)) {
            POLYGON -> {
                if (values == null) {
                    return null
                }
                // A missing lat or lng, or no cache dir, returns null before any file or row is
                // created.
                val lat: String = values.getAsString(LAT) ?: return null
                val lng: String = values.getAsString(LNG) ?: return null
                val polygonFile: File = getFile(lat, lng) ?: return null
                // createNewFile leaves an existing file alone, so repeated inserts for the same
                // lat/lng share one file. The file starts empty and is filled later through
                // openFile in "w" mode.
                polygonFile.createNewFile()
                // FILE_PATH is put into values before toPoiShapeInfoTable runs, so the conversion
                // sees the file path.
                values.put(FILE_PATH, polygonFile.absolutePath)
                val rowId = dao.insert(values.toPoiShapeInfoTable())
                // Returns the request URI with the DAO's row id appended, for example
                // .../poishapeinfo/7.
                ContentUris.withAppendedId(uri, rowId)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (!isCallFromYahooApp()) {
            return -1
        }

        val context = context ?: return -1
        val dao = DBExecutor.getDB(context).poiShapeInfoDao()
        return when (uriMatcher.match(uri)) {
            POLYGON_LAT_LNG -> {
                val lat = getLat(uri)
                val lng = getLng(uri)
                // The file name is recomputed from lat/lng, not read from the row, and matches the
                // name insert used. The method returns whatever dao.delete returns.
                getFile(lat, lng)?.delete()

                dao.delete(lat, lng)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        if (!isCallFromYahooApp()) {
            return -1
        }

        val context = context ?: return -1
        val dao = DBExecutor.getDB(context).poiShapeInfoDao()
        return when (uriMatcher.match(uri)) {
            POLYGON_LAT_LNG -> {
                val lat: String = getLat(uri)
                val lng: String = getLng(uri)

                // Only one column changes per call. LENGTH wins when both keys are present; with
                // neither key, or with null values, the result is -1 and the DAO is not called.
                when {
                    values != null && values.containsKey(LENGTH) -> {
                        val length = values.getAsLong(LENGTH)
                        dao.updateLength(lat, lng, length)
                    }
                    values != null && values.containsKey(UPDATE_TIME) -> {
                        val time = values.getAsLong(UPDATE_TIME)
                        dao.updateTime(lat, lng, time)
                    }
                    else -> {
                        -1
                    }
                }
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    /**
     * The path comes from the path query parameter, not from the database. It is canonicalised and
     * must lie under sv-poi-shape, so ../ segments or symlinks that resolve elsewhere get null.
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (!isCallFromYahooApp()) {
            return null
        }

        return when (uriMatcher.match(uri)) {
            POLYGON -> {
                val path = getFilePath(uri)
                if (path == null || !isInShapeFolder(File(path))) {
                    null
                } else {
                    val file = File(path)
                    // Only "r" and "w" are served. "w" truncates, so a rewrite leaves no old
                    // trailing bytes. Any other mode, such as "rw", gets null.
                    when (mode) {
                        "r" -> ParcelFileDescriptor.open(
                            file,
                            ParcelFileDescriptor.MODE_READ_ONLY
                        )
                        "w" -> ParcelFileDescriptor.open(
                            file,
                            ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_TRUNCATE
                        )
                        else -> null
                    }
                }
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    /**
     * Creates the folder on demand and returns null when there is no context or cache dir. The
     * name is deterministic: lat 35.6 and lng 139.7 give md5 of "35.6,139.7" plus .gz, which is
     * how insert and delete land on the same file.
     */
    private fun getFile(lat: String, lng: String): File? {
        return getContext()?.cacheDir?.let {
            val folder = File(it, "sv-poi-shape").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val fileName = "${md5("$lat,$lng")}.gz"
            File(folder, fileName)
        }
    }

    /**
     * The trailing separator stops a sibling folder such as sv-poi-shape2 from passing the prefix
     * test. With no context the result is false.
     */
    private fun isInShapeFolder(file: File): Boolean {
        val folder = getContext()?.cacheDir?.let { File(it, "sv-poi-shape") } ?: return false
        val folderPath = folder.canonicalPath + File.separator
        return file.canonicalPath.startsWith(folderPath)
    }

    /**
     * A missing context or a null callingPackage counts as a failed check.
     */
    private fun isCallFromYahooApp(): Boolean {
        val context = context ?: return false

        return callingPackage?.let { isYahooApp(context, it) }
            ?: return false
    }
}
