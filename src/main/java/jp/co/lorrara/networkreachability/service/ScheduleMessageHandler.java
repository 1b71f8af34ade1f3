/*
 * Turns handler messages into test runs: code 100 starts a network TestSession and code 101 a
 * throughput one, both built from the service in ServiceState2 and its shared state.
 */
package jp.co.lorrara.networkreachability.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.Logger2;

public final class ScheduleMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 100: {
                Logger2.debug("h", "Schedule periodic using ServiceScheduledExecutor loop(NetWork)");
                // serviceRef must be set before either code arrives, because get() is called on it
                // without a check.
                final TestSession testSession = new TestSession((Context)ServiceState2.serviceRef.get(), ServiceState2.sharedState, "ACTION_NOTIFICATION_ALARM_NETWORK");
                testSession.startTasks();
                break;
            }
            case 101: {
                Logger2.debug("h", "Schedule periodic using ServiceScheduledExecutor loop(Throughput)");
                final TestSession testSession2 = new TestSession((Context)ServiceState2.serviceRef.get(), ServiceState2.sharedState, "ACTION_NOTIFICATION_ALARM_THROUGHPUT");
                testSession2.startTasks();
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run too; any other code does
        // nothing here.
        return false;
    }
}
