package jp.co.weltalin.android.haas.location.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.silop.util.SdkLog

internal object DBExecutor {
    private const val TAG = "DBExecutor"
    private const val DATABASE_NAME = "HaasSdkLocation"
    @Volatile
    private var sdkDatabase: SdkDatabase? = null

    private fun getDB(context: Context): SdkDatabase = sdkDatabase ?: synchronized(this) {
        sdkDatabase ?: Room.databaseBuilder(context, SdkDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build().also {
                sdkDatabase = it
            }
    }

    fun clear(context: Context) {
        getDB(context).clearAllTables()
    }

    /**
     * A corrupt or full database is deleted, so the next call rebuilds an empty one; the caller
     * still receives the error.
     */
    suspend fun <T> execute(context: Context, block: suspend (db: SdkDatabase) -> T): Result<T> {
        return try {
            Result.Success(block(getDB(context)))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            if (e is SQLiteDatabaseCorruptException || e is SQLiteFullException) {
                try {
                    SdkLog.info(TAG, "delete database.")
                    synchronized(this) {
                        sdkDatabase?.close()
                        sdkDatabase = null
                        context.deleteDatabase(DATABASE_NAME)
                    }
                } catch (e: Exception) {
                    SdkLog.warn(TAG, "deleted database failed.", e)
                }
            }
            Result.Error(e)
        }
    }
}
