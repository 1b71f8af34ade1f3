/*
 * Synchronizer task that saves a batch of events and then schedules the priority event. The events
 * are saved before the scheduling step. The scheduled time is the scheduler clock's time plus
 * requestCode. For example, clock 1000 and requestCode 500 give 1500.
 */
package scheduling;

import events.Event;

import store.EventStore;

import synchronization.Synchronizer;

public final class SaveAndScheduleTask implements Synchronizer.Task {
    public final Iterable event;
    public final Event priority;
    public final long requestCode;
    public final Scheduler uploader;

    public SaveAndScheduleTask(Scheduler uploader, Iterable event, Event priority, long requestCode) {
        this.uploader = uploader;
        this.event = event;
        this.priority = priority;
        this.requestCode = requestCode;
    }

    @Override
    public final Object execute() {
        Scheduler uploader = this.uploader;
        EventStore eventStore = uploader.eventStore;
        eventStore.saveEvents(event);
        long time = uploader.clock.getTime();
        time += requestCode;
        eventStore.scheduleEvent(time, priority);
        return null;
    }
}
