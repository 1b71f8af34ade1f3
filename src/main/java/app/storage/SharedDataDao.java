/*
 * Room DAO type for the storage layer, declared abstract so Room generates its implementation.
 */
package app.storage;

import androidx.room.Dao;

@Dao
public abstract class SharedDataDao {
}
