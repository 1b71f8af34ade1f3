/*
 * Declares the Room database for SharedDataEntity rows at schema version 1; Room generates the
 * implementation.
 */
package jp.co.zalrorex.lysharedstorage.datasource

import androidx.room.Database
import androidx.room.RoomDatabase
import app.storage.SharedDataEntity

@Database(entities = [SharedDataEntity::class], version = 1)
internal abstract class SharedDataDatabase : RoomDatabase()
