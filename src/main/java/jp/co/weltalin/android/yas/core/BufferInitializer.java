/*
 * Opens the "yasbuffer" Room database at most once per process and stores it and its LogDao in
 * BufferHolder.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

import androidx.room.Room;

public final class BufferInitializer {
    public BufferInitializer(Context context) {
        // Locking on BufferHolder.class with the null check makes repeated or concurrent
        // constructions reuse the first database. A null context leaves the holder unchanged.
        synchronized (BufferHolder.class) {
            if (context != null) {
                if (BufferHolder.database == null) {
                    BufferDatabase bufferDatabase = Room.databaseBuilder(context, BufferDatabase.class, "yasbuffer").build();
                    BufferHolder.database = bufferDatabase;
                    BufferHolder.dao = bufferDatabase.getLogDao();
                }
            }
        }
    }
}
