package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One activity transition (activity and transition types as the recognition API reports them).
 */
@Entity
data class ActRecognitionTable(
    @PrimaryKey(autoGenerate = true) val actRecognitionId: Long = 0,
    val activityType: Int,
    val transitionType: Int,
    val timestamp: Long
)
