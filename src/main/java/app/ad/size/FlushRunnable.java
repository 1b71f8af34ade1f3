package app.ad.size;

import jp.co.weltalin.android.yas.core.BeaconSender;

/**
 * The flush that BeaconSender queues on its executor: sends every pending log of the sender.
 * BeaconSender queues only kind 1, a flush.
 */
public final class FlushRunnable implements Runnable {
    public final BeaconSender client;

    public FlushRunnable(BeaconSender client, int kind) {
        this.client = client;
    }

    @Override
    public final void run() {
        BeaconSender.flushPending(client);
    }
}
