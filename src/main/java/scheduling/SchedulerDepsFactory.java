/*
 * Builds a new SchedulerDeps on each get() call. It asks the executor, event store, dispatcher and
 * synchronizer sources once each, in that order. This class caches nothing, so reuse of any
 * dependency depends on the providers themselves.
 */
package scheduling;

import config.DispatcherProvider;

import inject.CacheClearTask;

import providers.ValueProvider;

import store.EventStore;

import synchronization.Synchronizer;

import java.util.concurrent.Executor;

public final class SchedulerDepsFactory implements CacheClearTask {
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<EventStore> eventStoreProvider;
    public final DispatcherProvider module;
    public final ValueProvider<Synchronizer> synchronizerProvider;

    public SchedulerDepsFactory(ValueProvider executorProvider, ValueProvider eventStoreProvider, DispatcherProvider module, ValueProvider synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.module = module;
        this.synchronizerProvider = synchronizerProvider;
    }

    @Override
    public final Object get() {
        Executor executor = executorProvider.get();
        EventStore eventStore = eventStoreProvider.get();
        // The dispatcher source is untyped, and a result that is not a Dispatcher throws
        // ClassCastException here.
        Dispatcher dispatcher = (Dispatcher) module.get();
        Synchronizer synchronizer = synchronizerProvider.get();
        return new SchedulerDeps(executor, eventStore, dispatcher, synchronizer);
    }
}
