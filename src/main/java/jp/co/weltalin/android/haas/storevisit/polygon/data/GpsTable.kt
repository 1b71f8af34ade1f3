/*
 * Room entity holding a data string, its creation time and an optional send time.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class GpsTable(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val data: String,
    val createTime: Long,
    val sendTime: Long?
)
