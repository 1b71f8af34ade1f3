/*
 * Immutable set of ad options copied field by field from a mutable builder, so later edits to the
 * builder do not change an options object already built.
 */
package app.ads.config;

import media.MediaConfig;

public final class AdsOptions {
    public final boolean customClick;
    public final int choiceOrigin;
    public final boolean enabled;
    public final int choicePlacement;
    public final MediaConfig mediaConfig;
    public final boolean startMuted;
    public final boolean returnUrls;
    public final int adPosition;
    public final int mediaAspect;

    public AdsOptions(AdsOptionsBuilder builder) {
        this.customClick = builder.customClick;
        this.choiceOrigin = builder.choiceOrigin;
        this.enabled = builder.enabled;
        this.choicePlacement = builder.choicePlacement;
        this.mediaConfig = builder.mediaConfig;
        this.startMuted = builder.startMuted;
        this.returnUrls = builder.returnUrls;
        this.adPosition = builder.adPosition;
        this.mediaAspect = builder.mediaAspect;
    }

    /**
     * Its public fields are set directly before the builder is passed to the AdsOptions
     * constructor; choicePlacement and mediaAspect start at 1, every other flag and int starts at
     * false or 0, and mediaConfig starts at null.
     */
    public static final class AdsOptionsBuilder {
        public MediaConfig mediaConfig;
        public boolean customClick = false;
        public int choiceOrigin = 0;
        public boolean enabled = false;
        public int choicePlacement = 1;
        public boolean startMuted = false;
        public boolean returnUrls = false;
        public int adPosition = 0;
        public int mediaAspect = 1;
    }
}
