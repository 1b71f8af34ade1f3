/*
 * Keeps one lazily built Room database per process and runs suspend blocks against it, returning
 * outcomes as Result values. execute obtains the instance through getDB, then runs the caller's
 * block. It rethrows cancellation and wraps every other exception as Result.Error. After a corrupt
 * or full database error, it closes the instance, deletes the file and clears the shared field, so
 * the next getDB call builds a fresh database.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import kotlin.coroutines.cancellation.CancellationException
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.silop.util.SdkLog

internal object DBExecutor {

    private const val TAG = "DBExecutor"
    private const val DATABASE_NAME = "HaasSdkStorevisitPolygon"

    /**
     * Volatile so that an instance assigned inside the lock in getDB is seen by threads that read
     * it without locking.
     */
    @Volatile
    private var sdkDatabase: SdkDatabase? = null

    /**
     * Runs block on the shared database. Any Exception other than cancellation is logged and returned as Result.Error
     * instead of being thrown.
     */
    suspend fun <T : Any> execute(context: Context, block: suspend (SdkDatabase) -> T): Result<T?> {
        return try {
            val database = getDB(context)
            Result.Success(block(database))
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation keeps propagating instead of turning into a
            // Result.Error.
            if (e is CancellationException) throw e
            SdkLog.warn(TAG, "db error.", e)
            // A corrupt or full database is dropped so it can be recreated on next access
            if (e is SQLiteDatabaseCorruptException || e is SQLiteFullException) {
                try {
                    SdkLog.info(TAG, "delete database.")
                    sdkDatabase?.close()
                    context.deleteDatabase(DATABASE_NAME)
                    // Clearing the field is what makes the next getDB call rebuild rather than
                    // reuse the closed instance.
                    sdkDatabase = null
                } catch (e2: Exception) {
                    SdkLog.warn(TAG, "deleted database failed.", e2)
                }
            }
            Result.Error(e)
        }
    }

    internal fun getDB(context: Context) = sdkDatabase ?: synchronized(this) {
        // The second null check stops two threads that both saw null from each building an
        // instance. Upgrades from schema version 1 and any downgrade drop and recreate the tables
        // instead of failing.
        sdkDatabase ?: Room.databaseBuilder(context, SdkDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigrationFrom(1)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
            .also { sdkDatabase = it }
    }
}
