/*
 * Holds a NetworkTestingService and, when run, logs a restart message and calls stopSelf on that
 * service.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class ServiceRestartTask implements Runnable {

    public final NetworkTestingService service;

    public ServiceRestartTask(NetworkTestingService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Logger2.debug("NetworkTestingService", "Service is being restarted after its process has gone away");
        service.stopSelf();
    }
}
