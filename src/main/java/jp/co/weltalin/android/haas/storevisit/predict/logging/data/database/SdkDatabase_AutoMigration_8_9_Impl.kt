/*
 * Upgrades the schema from version 8 to 9 by adding a non-null appState text column to GpsTable,
 * with existing rows set to 'UNKNOWN'.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SdkDatabase_AutoMigration_8_9_Impl : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `GpsTable` ADD COLUMN `appState` TEXT NOT NULL DEFAULT 'UNKNOWN'")
    }
}
