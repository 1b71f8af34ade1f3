/*
 * Builds a new Scheduler on each get() call. The Context comes from the instance module, and five
 * dependencies come from their providers. The clock is taken from clockProvider, which is typed as
 * an EventStore source. An AuthSession and an r3_2 are created fresh with fixed arguments for
 * every call rather than injected. This class caches nothing, so callers wanting one shared
 * Scheduler must hold the result themselves.
 */
package scheduling;

import android.content.Context;

import backend.EventStoreFactory;

import com.google.android.gms.internal.pal.r3_2;

import config.DispatcherProvider;

import inject.CacheClearTask;
import app.inject.scoped.InstanceProvider;

import java.util.concurrent.Executor;

import providers.ValueProvider;

import store.EventStore;
import store.SchedulerConfig;

import synchronization.Synchronizer;

import app.ad.size.AuthSession;

/**
 * {@link Scheduler}のファクトリー
 */
public final class SchedulerFactory implements CacheClearTask {
    public final InstanceProvider module;
    public final ValueProvider<EventStoreFactory> eventStoreProvider;
    public final ValueProvider<EventStore> clockProvider;
    public final DispatcherProvider dispatcherProvider;
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<Synchronizer> synchronizerProvider;
    public final ValueProvider<SchedulerConfig> configProvider;

    public SchedulerFactory(InstanceProvider module,
                            ValueProvider eventStoreProvider,
                            ValueProvider clockProvider,
                            DispatcherProvider dispatcherProvider,
                            ValueProvider executorProvider,
                            ValueProvider synchronizerProvider,
                            ValueProvider configProvider) {
        this.module = module;
        this.eventStoreProvider = eventStoreProvider;
        this.clockProvider = clockProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.executorProvider = executorProvider;
        this.synchronizerProvider = synchronizerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // module.instance must hold a Context, or this cast throws ClassCastException.
        Context context = (Context) module.instance;
        EventStoreFactory factory = eventStoreProvider.get();
        EventStore clock = clockProvider.get();
        // The dispatcher result is cast, so a provider returning another type fails here.
        Dispatcher dispatcher = (Dispatcher) dispatcherProvider.get();
        Executor executor = executorProvider.get();
        Synchronizer synchronizer = synchronizerProvider.get();
        AuthSession authSession = new AuthSession(2);
        r3_2 checker = new r3_2(4);
        SchedulerConfig config = configProvider.get();
        return new Scheduler(context, factory, clock, dispatcher, executor, synchronizer, authSession, checker, config);
    }
}
