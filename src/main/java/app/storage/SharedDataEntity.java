/*
 * Marks this class as a Room entity stored in the table named shared_data.
 */
package app.storage;

import androidx.room.Entity;

@Entity(tableName = "shared_data")
public final class SharedDataEntity {
}
