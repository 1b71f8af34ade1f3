/*
 * Holds one process-wide LogSender for UserActionEvent values, created on the IO dispatcher.
 */
package app.shared;

import app.logsender.LogSender;

import kotlinx.coroutines.Dispatchers;

import useraction.UserActionEvent;

public final class SharedHolder {
    public static final LogSender<UserActionEvent> sharedValue = new LogSender<>(Dispatchers.getIO());
}
