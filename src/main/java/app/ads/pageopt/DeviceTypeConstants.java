/*
 * Exposes one shared holder instance. Its class statically creates a single LifecycleDependencies
 * object when the holder class is first initialized.
 */
package app.ads.pageopt;

import app.session.LifecycleDependencies;

public interface DeviceTypeConstants {
    public static final DeviceTypeHolder deviceType = DeviceTypeHolder.instance;

    public static final class DeviceTypeHolder {
        public static final DeviceTypeHolder instance = new DeviceTypeHolder();
        public static final LifecycleDependencies helper = new LifecycleDependencies();
    }
}
