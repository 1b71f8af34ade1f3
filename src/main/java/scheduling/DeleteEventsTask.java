/*
 * Synchronizer task that deletes the given events from the scheduler's event store and returns
 * null.
 */
package scheduling;

import synchronization.Synchronizer;

public final class DeleteEventsTask implements Synchronizer.Task {
    public final Iterable events;
    public final Scheduler uploader;

    public DeleteEventsTask(Scheduler uploader, Iterable events) {
        this.uploader = uploader;
        this.events = events;
    }

    @Override
    public final Object execute() {
        uploader.eventStore.deleteEvents(events);
        return null;
    }
}
