package jp.co.weltalin.android.yas.core;

import com.google.android.gms.internal.fido.e0_2;

import java.util.ArrayList;

/**
 * A task that builds a log entry and hands it to the {@link BeaconSender}'s buffer while the app
 * is in the foreground, or posts it directly otherwise.
 */
public final class ListenerSendTask implements Runnable {

    public final BeaconSender client;

    public final String category;

    public final String action;

    public final String label;

    public final String extraJson;

    public final long timestamp;

    /**
     * Constructor.
     *
     * @param client sender that stores or posts the log
     * @param category category
     * @param action action
     * @param label label
     * @param extraJson extra data
     * @param timestamp timestamp
     */
    public ListenerSendTask(final BeaconSender client,
                            final String category,
                            final String action,
                            final String label,
                            final String extraJson,
                            final long timestamp) {

        this.client = client;
        this.category = category;
        this.action = action;
        this.label = label;
        this.extraJson = extraJson;
        this.timestamp = timestamp;
    }

    /**
     * Failures of any kind are logged and dropped, and the caller gets no signal.
     */
    @Override
    public final void run() {
        try {
            final String logData = PayloadUtils.buildPayload(
                    this.category, this.action, this.label, BeaconSender.stripCexKeys(this.client, this.extraJson), this.timestamp
            );
            if (logData == null) {
                return;
            }

            ArrayList<String> list = new ArrayList<String>();
            list.add(logData);

            // In the foreground the record is stored, in primaryListener if there is one and
            // otherwise in the in-memory buffer, and it waits for the next flush. Otherwise it is
            // posted at once on this thread with no ids, so a failed post is never retried.
            if (client.primaryListener != null && client.throttle.isInForeground()) {
                client.primaryListener.saveLogs(list);
            } else if (client.secondaryListener != null && client.throttle.isInForeground()) {
                client.secondaryListener.addLogs(list);
            } else {
                client.postLogs(list, null);
            }
        } catch (Throwable exception) {
            e0_2.a("予期せぬエラーでログ送信に失敗しました。");
        }
    }
}
