/*
 * Three predefined device types, each carrying a lowercase label that toString returns. equals is
 * not overridden, so two instances with the same label are not equal.
 */
package app.ads.pageopt;

public final class DeviceType {
    public static final DeviceType PC = new DeviceType("pc");
    public static final DeviceType SMARTPHONE = new DeviceType("smartphone");
    public static final DeviceType TABLET = new DeviceType("tablet");
    public final String label;

    public DeviceType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
