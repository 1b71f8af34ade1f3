/*
 * Stand-in for the Open Measurement SDK (not served by any registry). Measurement is an ad
 * service and is not rebuilt here: sessions record nothing beyond what callers read back.
 */
package omid;

public final class MediaEvents {

    public final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents(adSession);
    }

    public void start(float duration, float mediaPlayerVolume) {
    }

    public void volumeChange(float mediaPlayerVolume) {
    }

    public void playerStateChange(PlayerState playerState) {
    }

    public void adUserInteraction(InteractionType interactionType) {
    }

    public void complete() {
    }
}
