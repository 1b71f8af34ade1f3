/*
 * Keeps one lazily built Room database for the SDK and runs suspend blocks on it, wrapping each
 * outcome in Result.Success or Result.Error. clear and execute both get the instance through
 * getDB. After a corruption or disk-full error, execute closes and deletes the file and drops the
 * cached instance, so the next call rebuilds an empty database.
 */
package jp.co.weltalin.android.silop.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import jp.co.weltalin.android.silop.model.Result
import jp.co.weltalin.android.silop.util.SdkLog

internal object DBExecutor {
    private const val TAG = "DBExecutor"
    private const val DATABASE_NAME = "SilopSdkLorrara"
    @Volatile
    private var sdkDatabase: SdkDatabase? = null

    /**
     * The second null check inside the lock keeps two threads that both saw null from building two
     * instances.
     */
    private fun getDB(context: Context): SdkDatabase = sdkDatabase ?: synchronized(this) {
        sdkDatabase ?: Room.databaseBuilder(
            context = context,
            klass = SdkDatabase::class.java,
            name = DATABASE_NAME
        )
            .fallbackToDestructiveMigrationOnDowngrade()
            .build().also {
                sdkDatabase = it
            }
    }

    fun clear(context: Context) {
        getDB(context).clearAllTables()
    }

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
                        context.deleteDatabase(DATABASE_NAME)
                        sdkDatabase = null
                    }
                } catch (e: Exception) {
                    SdkLog.warn(TAG, "deleted database failed.", e)
                }
            }
            Result.Error(e)
        }
    }
}
