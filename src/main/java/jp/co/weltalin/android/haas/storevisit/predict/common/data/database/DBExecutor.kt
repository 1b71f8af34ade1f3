/*
 * Lazily opens one shared Room database and runs suspend blocks against it, turning any thrown
 * exception into Result.Error. execute gets the instance through getDB. On a disk-full or
 * corruption error, execute closes and deletes the database file and clears the cached instance,
 * under the same lock that getDB uses, so the next call builds a fresh database.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.silop.util.SdkLog

internal object DBExecutor {
    private const val TAG = "DBExecutor"
    private const val DATABASE_NAME = "HaasSdkPredictEdge"
    private const val LEGACY_DATABASE_NAME = "HaasSdkStorevisitPolygon"

    /**
     * Volatile so that the unlocked read in getDB sees an instance published by another thread.
     */
    @Volatile
    private var sdkDatabase: SdkDatabase? = null

    // DB 操作で発生した例外は Result.Error として返す
    suspend fun <T : Any> execute(context: Context, block: suspend (SdkDatabase) -> T): Result<T> {
        return try {
            Result.Success(block(getDB(context)))
        } catch (ex: Exception) {
            SdkLog.warn(TAG, "db error.", ex)

            // 破損またはディスクフルの場合はデータベースを削除する
            when (ex) {
                is SQLiteFullException,
                is SQLiteDatabaseCorruptException -> {
                    try {
                        SdkLog.info(TAG, "delete database.")
                        synchronized(this) {
                            sdkDatabase?.close()
                            context.deleteDatabase(DATABASE_NAME)
                            sdkDatabase = null
                        }
                    } catch (ex2: Exception) {
                        SdkLog.warn(TAG, "deleted database failed.", ex2)
                    }
                }
                else -> Unit
            }

            Result.Error(ex)
        }
    }

    internal fun getDB(context: Context): SdkDatabase {
        // Fast path without locking; the second check inside synchronized stops two threads from
        // both building a database.
        sdkDatabase?.let { return it }
        synchronized(this) {
            sdkDatabase?.let { return it }

            val sdkDatabase = Room
                .databaseBuilder(context, SdkDatabase::class.java, DATABASE_NAME)
                // ダウングレード時はデータベースを破棄して作り直す
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()

            this.sdkDatabase = sdkDatabase

            // Runs only when a new instance is built; any failure to remove the legacy file is
            // swallowed by runCatching.
            runCatching { context.deleteDatabase(LEGACY_DATABASE_NAME) }

            return sdkDatabase
        }
    }
}
