/*
 * Room entity for one stored row. time is indexed, and an id left at 0 is generated on insert.
 */
package jp.co.weltalin.android.haas.location.data.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index("time")])
data class SecuredHaasGpsTable(
  @PrimaryKey(autoGenerate = true)
  val id: Int = 0,
  val g: String,
  val acc: Float,
  val ts: Long,
  val time: Long,
  val keyVersion: String
)
