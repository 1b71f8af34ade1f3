package jp.co.weltalin.android.haas.location.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The location feature's own database (the store-visit database dropped its location tables in
 * its migration 4 to 5).
 */
@Database(entities = [SecuredHaasGpsTable::class], version = 1, exportSchema = true)
internal abstract class SdkDatabase : RoomDatabase() {
    abstract fun secureHaasGpsDao(): SecureHaasGpsDao
}
