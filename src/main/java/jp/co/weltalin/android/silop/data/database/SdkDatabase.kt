package jp.co.weltalin.android.silop.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Raise version whenever LorraraTable changes. A downgrade wipes the file because of the fallback
 * set in DBExecutor.
 */
@Database(entities = [LorraraTable::class], version = 1, exportSchema = true)
abstract class SdkDatabase : RoomDatabase() {
    abstract fun lorraraDao(): LorraraDao
}
