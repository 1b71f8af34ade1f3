/*
 * Lazily builds one shared Room database for store-visit logging and runs caller blocks against
 * it, turning exceptions into error results. getDB builds the instance under a lock after copying
 * legacy files, and exec and execute both go through it. On a corruption or disk-full error,
 * execute closes and deletes the database and clears the cached instance, so the next getDB call
 * rebuilds it.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException

import androidx.room.Room
import kotlin.coroutines.cancellation.CancellationException

import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.silop.util.SdkLog

import androidx.annotation.VisibleForTesting as d

internal object DBExecutor {
    private val TAG = DBExecutor::class.java.simpleName
    private const val DATABASE_NAME = "HaasSdkStorevisit"
    /**
     * Volatile so that the unlocked read in getDB sees an instance published by another thread.
     */
    @Volatile
    private var sdkDatabase: SdkDatabase? = null

    private fun getDB(context: Context): SdkDatabase {
        sdkDatabase?.also {
            return it
        }
        // The second check under the lock stops two threads from each building a database.
        return synchronized(this) {
            sdkDatabase?.let {
                it
            } ?: run {
                // データベースファイル名の変更(7 -> 8)
                RENAME_7_TO_8(context)

                // The legacy files must be copied before the builder opens DATABASE_NAME. Versions
                // 1 and 2, and any downgrade, are wiped rather than migrated.
                Room.databaseBuilder(context, SdkDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigrationFrom(1, 2)
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .addMigrations(MIGRATION_3_TO_4)
                    .addMigrations(MIGRATION_4_TO_5)
                    .addMigrations(MIGRATION_5_TO_6)
                    .addMigrations(MIGRATION_6_TO_7)
                    .addMigrations(MIGRATION_7_TO_8(context))
                    .build()
                    .also {
                        sdkDatabase = it
                    }
            }
        }
    }

    fun clear(context: Context) {
        getDB(context).clearAllTables()
    }

    @d
    fun <T> exec(context: Context, block: (SdkDatabase) -> T): Result<T> = try {
        val result: T = block(getDB(context))

        Result.Success(result)
    } catch (e: Exception) {
        SdkLog.warn(TAG, "db error.", e)
        Result.Error(e)
    }

    suspend fun <T> execute(context: Context, block: suspend (SdkDatabase) -> T): Result<T> = try {
        val result: T = block(getDB(context))

        Result.Success(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        SdkLog.warn(TAG, "db error.", e)
        when (e) {
            is SQLiteDatabaseCorruptException,
            is SQLiteFullException -> {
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
        }
        Result.Error(e)
    }
}
