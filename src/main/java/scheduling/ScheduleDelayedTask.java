/*
 * Synchronizer task that schedules one event at the scheduler clock's current time plus delay.
 * With clock 2000 and delay 300, the event is scheduled at 2300. A delay of 0 schedules it at the
 * current time.
 */
package scheduling;

import events.Event;

import store.EventStore;

import synchronization.Synchronizer;

public final class ScheduleDelayedTask implements Synchronizer.Task {
    public final long delay;
    public final Event event;
    public final Scheduler uploader;

    public ScheduleDelayedTask(Scheduler uploader, Event event, long delay) {
        this.uploader = uploader;
        this.event = event;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        Scheduler uploader = this.uploader;
        EventStore eventStore = uploader.eventStore;
        long time = uploader.clock.getTime();
        time += delay;
        Event event = this.event;
        eventStore.scheduleEvent(time, event);
        return null;
    }
}
