/*
 * Each get call builds a new AlertDialogBuilder from two freshly created fixed objects and the
 * current values of three injected sources, so no result is cached between calls.
 */
package app.provider3;

import app.ad.size.AuthSession;
import app.inject.scoped.Provider;

import com.google.android.gms.internal.pal.r3_2;

import config.ConfigSource;

import scheduling.SchedulerDepsFactory;
import scheduling.SchedulerFactory;

/**
 * 依存オブジェクトから AlertDialogBuilder を組み立てる Provider
 */
public final class SettingsProvider implements Provider {
    public final ConfigSource configSource;
    public final SchedulerFactory userSource;
    public final SchedulerDepsFactory settingsSource;

    public SettingsProvider(
            ConfigSource configSource,
            SchedulerFactory userSource,
            SchedulerDepsFactory settingsSource) {
        this.configSource = configSource;
        this.userSource = userSource;
        this.settingsSource = settingsSource;
    }

    @Override
    public final Object get() {
        // The three sources are queried on every call in the order configSource, userSource,
        // settingsSource. Their values go after the AuthSession and r3_2 objects built from fixed
        // arguments.
        return new AlertDialogBuilder(
                new AuthSession(2),
                new r3_2(4),
                configSource.get(),
                userSource.get(),
                settingsSource.get()
        );
    }
}
