package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One measurement point; its wifi, GPS and sensor rows hang off historyId. sendTime stays null
 * until the point is sent.
 */
@Entity
data class HistoryTable(
    @PrimaryKey(autoGenerate = true) val historyId: Long = 0,
    val uuid: String,
    val timelineId: Long? = null,
    val createTime: Long,
    val sendTime: Long? = null
)
