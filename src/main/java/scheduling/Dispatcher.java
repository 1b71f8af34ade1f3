/*
 * Contract for scheduling an event record's finish, optionally immediately, or a retry.
 */
package scheduling;

import events.EventRecord;

public interface Dispatcher {
    public void scheduleFinished(
            EventRecord job,
            int requestCode,
            boolean immediately);

    public void scheduleRetry(EventRecord job, int requestCode);
}
