// Stand-in for the video-ad SDK's ad view loader (the SDK is not served). It does the SDK's part
// of a load: it makes the SDK's player layout (ads.player.VideoAdView) for the native ad, opens the
// ad's session in the shared session registry under its management id (the ad's key and placement,
// as VideoAdManager.createManagementId makes it, so the full-screen player finds it), gives the
// player its ids, user agent and the keys of its scheduled checks, and hands the ad's VAST text to the project's resolver
// (ad.inline.player.VastMediaResolver) on a worker thread. The resolver and the project's player
// code take it from there: the video file chosen from the VAST, the player set up, and the
// attacher placing the player in the requester's view (or reporting the ad unavailable).
package jp.co.weltalin.android.videoads;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import ad.inline.player.VastMediaResolver;
import ad.view.ViewBundle;
import ads.model.NativeAdData;
import ads.player.AdViewAttacher;
import ads.player.VideoAdManager;
import ads.player.VideoAdView;
import app.network.UserAgentProvider;
import app.playerdata.AdRequest;
import jp.co.weltalin.android.apps.transit.ad.VideoAdController;
import omid.AdSessionState;
import omid.ViewabilitySessionManager;

public final class VideoAdLoader {
    public static void load(Context context, AdRequest request, VideoAdController.AdRequestHolder holder, VideoAdType adType) {
        NativeAdData data = holder.getData();
        String managementId = VideoAdManager.createManagementId(request.getName(), request.getCategory());
        VideoAdView adView = new VideoAdView(context, data, true, adType);
        ad.inline.player.VideoAdView presenter = adView.presenter;
        AdSessionState session = new AdSessionState();
        session.sessionKey = managementId;
        session.adEvents = data;
        session.visibilityTracker = adView;
        session.tagPrefix = UserAgentProvider.getUserAgent(context);
        presenter.viewData = session;
        presenter.adId = managementId;
        presenter.contentId = data.adId;
        presenter.requestId = request.getCategory();
        // The player's scheduled checks (viewability start and end, progress and its retry) run
        // under keys of their own ad.
        presenter.startKey = "start" + managementId;
        presenter.endKey = "end" + managementId;
        presenter.renderKey = "render" + managementId;
        presenter.renderHandlerKey = "renderRetry" + managementId;
        ((ConcurrentHashMap<String, AdSessionState>) ViewabilitySessionManager.getInstance().owner).put(managementId, session);
        ad.view.VideoAdView playerView = new ad.view.VideoAdView(context, request);
        AdViewAttacher attacher = new AdViewAttacher(new ViewBundle(playerView, request, holder), adView);
        new Thread(new VastMediaResolver(presenter, data.vast, attacher), "VideoAdLoader").start();
    }
}
