/*
 * Synchronizer task that asks the scheduler's dispatcher to retry an event with the attempt number
 * raised by one. For example, attempt 2 is scheduled as attempt 3.
 */
package scheduling;

import events.Event;

import synchronization.Synchronizer;

public final class RetryTask implements Synchronizer.Task {
    public final int attempt;
    public final Event event;
    public final Scheduler uploader;

    public RetryTask(Scheduler uploader, Event event, int attempt) {
        this.uploader = uploader;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        Dispatcher dispatcher = uploader.dispatcher;
        int nextAttempt = attempt + 1;
        dispatcher.scheduleRetry(event, nextAttempt);
        return null;
    }
}
