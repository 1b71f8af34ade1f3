/*
 * Defines the Room schema migrations from version 3 to version 8, plus a file-level rename step
 * that runs before the database is opened. The rename copies the legacy database and its -shm and
 * -wal files to the new name, but only when no file with the new name exists yet. When Room then
 * upgrades from version 7, MIGRATION_7_TO_8 deletes those legacy files. Migration 4 to 5 drops two
 * tables, 5 to 6 adds and fills a uuid column, and 6 to 7 recreates BleTable.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.content.Context

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import java.io.File
import java.util.UUID

import jp.co.weltalin.android.silop.util.SdkLog

@Suppress("SqlNoDataSourceInspection", "SqlResolve", "SpellCheckingInspection")
internal val MIGRATION_3_TO_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // スキーマの変更なし
    }
}

@Suppress("SqlNoDataSourceInspection", "SqlResolve", "SpellCheckingInspection")
internal val MIGRATION_4_TO_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `HaasGpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `SensorEventTable`")
    }
}

@Suppress("SqlNoDataSourceInspection", "SqlResolve", "SpellCheckingInspection")
internal val MIGRATION_5_TO_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // HistoryTable
        db.execSQL("ALTER TABLE HistoryTable ADD COLUMN uuid TEXT NOT NULL DEFAULT ''")

        // Each existing row gets its own random UUID in place of the empty default added above.
        // The loop is skipped when the table has no rows.
        db.query("SELECT historyId FROM `HistoryTable`").use { historyCursor ->
            if (historyCursor.moveToFirst()) {
                do {
                    val historyId = historyCursor.getLong(0)
                    val uuid = UUID.randomUUID().toString()
                    db.execSQL("UPDATE `HistoryTable` SET uuid = ? WHERE historyId = ?", arrayOf(uuid, historyId))
                } while (historyCursor.moveToNext())
            }
        }
    }
}

@Suppress("SqlNoDataSourceInspection", "SqlResolve", "SpellCheckingInspection")
internal val MIGRATION_6_TO_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // BleTable
        db.execSQL("DROP TABLE IF EXISTS `BleTable`")
        // BleTable is dropped first so that it is rebuilt with a composite key on historyId and
        // address and a cascading delete tied to HistoryTable. Any rows it held are lost.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `BleTable` (
                `historyId` INTEGER NOT NULL,
                `name` TEXT NOT NULL,
                `address` TEXT NOT NULL,
                `rssi` INTEGER NOT NULL,
                `adv` TEXT NOT NULL,
                `timestamp` INTEGER NOT NULL,
            PRIMARY KEY(`historyId`, `address`),
            FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )
        """
        )
    }
}

@Suppress("SqlNoDataSourceInspection", "SqlResolve", "SpellCheckingInspection")
internal fun MIGRATION_7_TO_8(context: Context) = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SdkLog.debug("DBExecutorMigration", "migrate storevisit. 7 -> 8")

        // 旧DBファイルを削除
        val dataDir = context.applicationInfo.dataDir

        // Missing files are skipped, so this step runs the same whether or not the rename found
        // legacy files.
        listOf(
            File("$dataDir/databases/storevisit"),
            File("$dataDir/databases/storevisit-shm"),
            File("$dataDir/databases/storevisit-wal"),
        ).forEach { file ->
            if (file.exists()) {
                SdkLog.debug("DBExecutorMigration", "deleted past files. ${file.path}")
                file.delete()
            }
        }
    }
}

/**
 * DBのリネーム処理
 */
internal fun RENAME_7_TO_8(context: Context) {
    SdkLog.debug("DBExecutorMigration", "rename storevisit. 7 -> 8")
    // rename生DB -> HaasSdkStorevisit
    val dataDir = context.applicationInfo.dataDir
    val path = "$dataDir/databases/HaasSdkStorevisit"

    // An existing target means the rename already ran or a database under the new name was
    // created, so copying would overwrite it. copyTo would also throw in that case.
    if (File(path).exists()) {
        // 既にファイルが存在するためrenameは実施しない。
        return
    }

    File("$dataDir/databases/storevisit").also { src ->
        if (src.exists()) {
            src.copyTo(File(path))
        }
    }

    File("$dataDir/databases/storevisit-shm").also { src ->
        if (src.exists()) {
            src.copyTo(File("$path-shm"))
        }
    }

    File("$dataDir/databases/storevisit-wal").also { src ->
        if (src.exists()) {
            src.copyTo(File("$path-wal"))
        }
    }
}
