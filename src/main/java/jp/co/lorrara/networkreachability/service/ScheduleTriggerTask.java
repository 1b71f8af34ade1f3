/*
 * Posts message 100 to the shared ServiceState2 handler, which starts a network test; failures are
 * only logged.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class ScheduleTriggerTask implements Runnable {
    @Override
    public final void run() {
        try {
            ServiceState2.handler.sendEmptyMessage(100);
        }
        catch (Exception ex) {
            Logger2.error("h", ex.getMessage());
        }
    }
}
