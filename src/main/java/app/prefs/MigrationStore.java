/*
 * Returns the stored migration_version. If none is stored, it returns 1 when account_migrated is
 * true and 0 otherwise.
 */
package app.prefs;

public final class MigrationStore extends PrefsStore {
  public int getMigrationVersion() {
    int version = prefs.getInt("migration_version", -1);
    if (version != -1) return version;

    boolean migrationDone = prefs.getBoolean("account_migrated", false);
    if (migrationDone) return 1;
    return 0;
  }
}
