/*
 * Holds one batch's name, enabled flag and timestamp, all fixed at construction.
 */
package app.ad.size;

public final class BatchInfo {
    public final boolean enabled;
    public final String name;
    public final long timestamp;

    public BatchInfo(long timestamp, boolean enabled, String name) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
