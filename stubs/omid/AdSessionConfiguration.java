/*
 * Stand-in for the Open Measurement SDK (not served by any registry). Measurement is an ad
 * service and is not rebuilt here: sessions record nothing beyond what callers read back.
 */
package omid;

public final class AdSessionConfiguration {

    public final Owner impressionOwner;

    private AdSessionConfiguration(Owner impressionOwner) {
        this.impressionOwner = impressionOwner;
    }

    public static AdSessionConfiguration create(CreativeType creativeType, ImpressionType impressionType,
                                                Owner impressionOwner, Owner mediaEventsOwner) {
        return new AdSessionConfiguration(impressionOwner);
    }
}
