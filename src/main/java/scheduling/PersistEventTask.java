/*
 * Synchronizer task that writes one event to the scheduler's event store and returns whatever
 * persistEvent returns.
 */
package scheduling;

import events.Event;

import synchronization.Synchronizer;

public final class PersistEventTask implements Synchronizer.Task {
    public final Event event;
    public final Scheduler uploader;

    public PersistEventTask(Scheduler uploader, Event event) {
        this.uploader = uploader;
        this.event = event;
    }

    @Override
    public final Object execute() {
        return uploader.eventStore.persistEvent(event);
    }
}
