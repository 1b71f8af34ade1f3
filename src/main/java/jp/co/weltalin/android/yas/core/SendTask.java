package jp.co.weltalin.android.yas.core;

import com.google.android.gms.internal.fido.e0_2;

import java.util.ArrayList;

/**
 * A task that builds a log entry and posts it directly through {@link BeaconSender}.
 */
public final class SendTask implements Runnable {

    public final BeaconSender client;

    public final String category;

    public final String action;

    public final String label;

    public final String extraJson;

    public final long timestamp;

    /**
     * Constructor.
     *
     * @param client sender that posts the log
     * @param category category
     * @param action action
     * @param label label
     * @param extraJson extra data
     * @param timestamp timestamp
     */
    public SendTask(final BeaconSender client,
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
     * Always posts at once with no ids, so the record is never stored and a failed post is never
     * retried.
     */
    @Override
    public final void run() {
        try {
            final String logData = PayloadUtils.buildPayload(
                    this.category, this.action, this.label, BeaconSender.stripCexKeys(client, this.extraJson), this.timestamp
            );
            // A null payload from buildPayload drops the record silently.
            if (logData == null) {
                return;
            }

            ArrayList<String> list = new ArrayList<String>();
            list.add(logData);

            client.postLogs(list, null);
        } catch (Throwable exception) {
            e0_2.a("予期せぬエラーでログ送信に失敗しました。");
        }
    }
}
