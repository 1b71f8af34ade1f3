/*
 * Stand-in for the Open Measurement SDK (not served by any registry). Measurement is an ad
 * service and is not rebuilt here: sessions record nothing beyond what callers read back.
 */
package omid;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AdSession {

    public final AdSessionConfiguration setup;
    public final ObstructionRegistry obstructionRegistry = new ObstructionRegistry();
    public final EventPublisher eventPublisher = new EventPublisher();
    public boolean started;
    public boolean finished;

    private AdSession(AdSessionConfiguration setup) {
        this.setup = setup;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration);
    }

    public void registerAdView(View adView) {
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        obstructionRegistry.obstructions.add(view);
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }

    public void error(ErrorType errorType) {
    }

    public static final class ObstructionRegistry {
        public final List<View> obstructions = new ArrayList<>();
    }

    public static final class EventPublisher {
        public void publishEvent(Object data, String eventType) {
        }
    }
}
