/*
 * Process-wide static slots for the Room buffer database and its DAO, filled once by
 * BufferInitializer.
 */
package jp.co.weltalin.android.yas.core;

public final class BufferHolder {
    public static LogDao dao;
    public static BufferDatabase database;
}
