/*
 * Loads an app id on demand: call() makes sure the owner's runtime is started, checks that its
 * database is set, then looks up the stored param.
 */
package app.ad.size;

import java.util.concurrent.Callable;

public final class AppIdTask implements Callable {

    public final String param;

    public final AppTask owner;

    public AppIdTask(AppTask app, String param) {
        this.param = param;
        owner = app;
    }

    @Override
    public final Object call() {
        AppTask task = owner;
        task.runtime.ensureStarted();
        Database2 database = task.runtime.database;
        AppContext.checkNotNull(database);
        return database.loadAppId(param);
    }
}
