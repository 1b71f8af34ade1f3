/*
 * Upgrades schema 1 to 2 by adding the source and appState columns to GpsTable; existing rows take
 * the given text defaults, which NOT NULL columns need when they are added.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class SdkDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // version 2 から source を追加
        db.execSQL("ALTER TABLE `GpsTable` ADD COLUMN `source` TEXT NOT NULL DEFAULT 'Unknown'")
        // version 2 から appState を追加
        db.execSQL("ALTER TABLE `GpsTable` ADD COLUMN `appState` TEXT NOT NULL DEFAULT 'UNKNOWN'")
    }
}
