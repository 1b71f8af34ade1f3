/*
 * Bundle of the executor, event store, dispatcher and synchronizer, assembled by
 * SchedulerDepsFactory. The fields are final, so the references never change after construction.
 */
package scheduling;

import store.EventStore;

import synchronization.Synchronizer;

import java.util.concurrent.Executor;

public final class SchedulerDeps {
    public final Executor executor;
    public final EventStore eventStore;
    public final Dispatcher dispatcher;
    public final Synchronizer synchronizer;

    public SchedulerDeps(Executor executor, EventStore eventStore, Dispatcher dispatcher, Synchronizer synchronizer) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.dispatcher = dispatcher;
        this.synchronizer = synchronizer;
    }
}
