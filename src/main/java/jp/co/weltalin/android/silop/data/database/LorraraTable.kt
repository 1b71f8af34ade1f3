/*
 * Room entity for one stored row; the default id of 0 lets Room assign the auto-increment key on
 * insert.
 */
package jp.co.weltalin.android.silop.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LorraraTable(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dataset: String,
    val sdkVersion: String,
    val encoded: String,
    val data: String,
    val serviceKey: String,
    val time: Long,
    val keyVersion: String
)
