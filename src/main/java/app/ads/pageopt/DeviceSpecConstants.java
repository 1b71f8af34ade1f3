/*
 * Exposes one shared holder instance. Its class statically creates a single ErrorReporter, built
 * with 0, when the holder class is first initialized.
 */
package app.ads.pageopt;

import app.session.ErrorReporter;

public interface DeviceSpecConstants {
    public static final DeviceSpecHolder holder = DeviceSpecHolder.instance;

    public static final class DeviceSpecHolder {
        public static final DeviceSpecHolder instance = new DeviceSpecHolder();
        public static final ErrorReporter spec = new ErrorReporter(0);
    }
}
