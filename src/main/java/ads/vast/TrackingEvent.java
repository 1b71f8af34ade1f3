/*
 * Holds an offset text passed to PercentValue plus a public long offset field.
 */
package ads.vast;

public final class TrackingEvent extends PercentValue {
    public long offset;

    public TrackingEvent(String offsetText) {
        super(offsetText);
    }
}
