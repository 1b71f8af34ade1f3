/*
 * Wraps the measurement SDK so that callers work through one CylaLixSession holder instead of raw
 * SDK objects. activateCylaLix must succeed first; most other methods check activation and, if it
 * is missing, log and return null, false or nothing. registerView builds an AdSessionConfiguration
 * and an HTML or native AdSessionContext, creates the AdSession, registers the view and adds
 * friendly obstructions, then hands off to startSession, which creates the event objects and
 * starts measuring. The returned session is then passed to pauseSession, resumeSession and the
 * send methods, and finishSession ends it and clears its fields. Many methods are static
 * synchronized and share the class lock, and SDK exceptions of the caught types are logged rather
 * than rethrown.
 */
package app.cylalix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.audio.AudioCallback;

import omid.AdSessionContextType;
import omid.CreativeType;
import omid.ErrorType;
import omid.FriendlyObstructionPurpose;
import omid.ImpressionType;
import omid.Owner;
import omid.InteractionType;
import omid.MediaEvents;
import omid.PlayerState;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.TransitApplication;

import omid.AdEvents;
import omid.AdSession;
import omid.AdSessionConfiguration;
import omid.AdSessionContext;
import omid.VerificationScriptResource;
import omidcore.CylaLixActivator;
import ad.sdk.core.AdLogger;
import app.ad.size.SdkUtils;

/**
 * OM SDK用静的ヘルパメソッドを持つクラスです。
 */
public final class CylaLixHelper {

    /**
     * FriendlyObstructionを追加します。
     *
     * @param session       OMセッション
     * @param obstructions 追加するobstruction
     * @return 追加処理が完了した場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean addFriendlyObstructions(
            CylaLixSession session,
            FriendlyObstruction... obstructions) {
        final String debugName = "addFriendlyObstruction";
        // Both guards log their own error, so a false return here has already been reported.
        if (!isCylaLixActivated()) return false;
        if (!isAdSessionValid(session)) return false;
        // Varargs called with no arguments give an empty array, not null; null arrives only when a
        // caller passes it explicitly. An empty array skips the loop and returns true.
        if (obstructions == null) {
            AdLogger.logError("The supplied obstruction is null.");
            return false;
        }
        try {
            // An IllegalArgumentException from any single add leaves the loop, so later entries in
            // the same call are not added and the call returns false, while earlier ones stay
            // registered.
            for (FriendlyObstruction obstruction : obstructions) {
                // Entries without a view are skipped, so they do not fail the batch.
                if (obstruction == null || obstruction.view == null) {
                    AdLogger.logError("AddFriendlyObstruction was skipped due to the supplied view is null.");
                    continue;
                }
                // Starts as OTHER, so any purpose constant not matched below is reported as OTHER.
                FriendlyObstructionPurpose obstructionPurpose = FriendlyObstructionPurpose.OTHER;
                switch (obstruction.purpose) {
                    case CLOSE_AD:
                        obstructionPurpose = FriendlyObstructionPurpose.CLOSE_AD;
                        break;
                    case VIDEO_CONTROLS:
                        obstructionPurpose = FriendlyObstructionPurpose.VIDEO_CONTROLS;
                        break;
                    case NOT_VISIBLE:
                        obstructionPurpose = FriendlyObstructionPurpose.NOT_VISIBLE;
                        break;
                }
                // An empty description is turned into null, so "" and null reach the SDK the same
                // way.
                session.adSession.addFriendlyObstruction(obstruction.view, obstructionPurpose, ("".equals(obstruction.description) ? null : obstruction.description));
            }
        } catch (IllegalArgumentException e) {
            logError("adding friendlyObstructions", e);
            return false;
        }
        AdLogger.logDebug("OM SDK " + debugName + " complete.");
        return true;
    }

    /**
     * OM SDK Ad Session Configurationを生成します。
     * このメソッドはOM SDKがActivateされている場合にのみ実行されます。
     *
     * @param targetView         Adを描画する部分のView
     * @param isJavaScriptOwner  インプレッションをJavaScript側で計測するかどうか
     * @param isVideo            ビデオ広告かどうか
     * @return OM SDK Ad Session Configuration
     */
    public static AdSessionConfiguration createAdSessionConfiguration(
            View targetView,
            boolean isJavaScriptOwner,
            boolean isVideo) {
        // Activation is checked before the view, so a call made before activation logs only the
        // activation error.
        if (!isCylaLixActivated()) return null;
        if (targetView == null) {
            AdLogger.logError("CreateAdSessionConfiguration returned null due to null target view.");
            return null;
        }
        try {
            // Owners come from the two flags. For example, a video with JavaScript ownership gives
            // impression owner JAVASCRIPT and video owner NATIVE, while a non-video ad gets video
            // owner NONE.
            Owner impressionOwner = isJavaScriptOwner ? Owner.JAVASCRIPT : Owner.NATIVE;
            Owner videoOwner = isVideo ? Owner.NATIVE : Owner.NONE;
            CreativeType creativeType;
            // Video takes priority over the view type, so a video shown in a WebView is still
            // VIDEO. Otherwise a WebView means HTML_DISPLAY and any other view means
            // NATIVE_DISPLAY.
            if (isVideo) {
                creativeType = CreativeType.VIDEO;
            } else if (targetView instanceof WebView) {
                creativeType = CreativeType.HTML_DISPLAY;
            } else {
                creativeType = CreativeType.NATIVE_DISPLAY;
            }
            // The impression type is the same for every configuration, whatever the flags.
            ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
            return AdSessionConfiguration.create(creativeType, impressionType, impressionOwner, videoOwner);
        } catch (IllegalArgumentException e) {
            // The catch only logs, and the method falls through to return null, which registerView
            // treats as an abort.
            logError("creating ad session configuration", e);
        }
        return null;
    }

    /**
     * ネイティブ広告のOM SDK Ad Session Contextを生成します。
     * このメソッドはOM SDKがActivateされている場合にのみ実行されます。
     *
     * @param audioCallback       OM SDKのバージョンから生成したオブジェクト
     * @param verificationScripts VerificationScriptのリスト
     * @param customReferenceData カスタム参照データ
     * @param scriptContent        OM SDK JS
     * @return OM SDK Ad Session Context
     */
    public static AdSessionContext createNativeAdSessionContext(
            AudioCallback audioCallback,
            List<VerificationScript> verificationScripts,
            String customReferenceData,
            String scriptContent) {
        final String debugName = "CreateNativeAdSessionContext";
        if (!isCylaLixActivated()) return null;
        // An empty list is rejected before conversion. A list whose entries are all invalid still
        // passes this check and yields an empty resource list.
        if (verificationScripts == null || verificationScripts.size() == 0) {
            AdLogger.logError(debugName + " returned null due to null or empty VerificationScriptList.");
            return null;
        }
        try {
            ArrayList<VerificationScriptResource> verificationScriptResources = createVerificationScriptResources(verificationScripts);
            AdLogger.logDebug("OM SDK " + debugName + " complete.");
            // If either check throws an IllegalArgumentException, it is caught below and null is
            // returned. The success message above is logged before these checks, so it can appear
            // even when null comes back.
            SdkUtils.checkNotNull(scriptContent, "OM SDK JS script content is null");
            SdkUtils.checkNotNull(verificationScriptResources, "VerificationScriptResources is null");

            // A native context carries no WebView; it gets the script content and the verification
            // resources instead, and is typed NATIVE.
            return new AdSessionContext(audioCallback, null, scriptContent, verificationScriptResources, customReferenceData, AdSessionContextType.NATIVE);
        } catch (IllegalArgumentException e) {
            logError("creating native ad session", e);
        }
        return null;
    }

    /**
     * VerificationScriptのリストからVerificationScriptResourceのリストを生成します。
     * このメソッドはOM SDKがActivateされている場合にのみ実行されます。
     *
     * @param verificationScripts jsのURL等を含むVerificationScriptのリスト
     * @return VerificationScriptResourceのリスト
     */
    public static ArrayList<VerificationScriptResource> createVerificationScriptResources(
            List<VerificationScript> verificationScripts) {
        final ArrayList<VerificationScriptResource> scriptResources = new ArrayList<>();
        // When the SDK is inactive, the list created above is dropped and null is returned instead
        // of an empty list.
        if (!isCylaLixActivated()) return null;

        // verificationScripts must be non-null; createNativeAdSessionContext checks this before
        // calling. Each entry has its own try, so one bad entry is logged and skipped while the
        // rest are still converted.
        for (VerificationScript verificationScript : verificationScripts) {
            try {

                if (verificationScript == null) {
                    AdLogger.logError("CreateVerificationScriptResource skipped due to null VerificationScript.");
                    continue;
                }
                String scriptUrlString = verificationScript.url;
                // An entry with a null or empty URL is skipped and logs the same message as a null
                // entry.
                if (TextUtils.isEmpty(scriptUrlString)) {
                    AdLogger.logError("CreateVerificationScriptResource skipped due to null VerificationScript.");
                    continue;
                }
                // A string that java.net.URL cannot parse throws MalformedURLException, which the
                // catch below turns into a log line and a skipped entry.
                URL scriptUrl = new URL(scriptUrlString);

                VerificationScriptResource resource;
                String vendorKey = verificationScript.vendorKey;
                String params = verificationScript.verificationParameters;

                // Without verification parameters, the resource is built from the URL alone, and
                // the vendor key is not passed on whether it is set or not.
                if (TextUtils.isEmpty(params)) {
                    if (!TextUtils.isEmpty(vendorKey)) {
                        resource = new VerificationScriptResource(null, scriptUrl, null);

                    } else {//VendorkeyもParamsも設定されていない場合
                        resource = new VerificationScriptResource(null, scriptUrl, null);

                    }
                } else {//Paramsがセットされている場合
                    //MUST have an OMID Partner Vendor Key.
                    SdkUtils.checkNotEmpty(vendorKey, "VendorKey is null or empty");
                    // With parameters present, the vendor key must also be non-empty. If a check
                    // throws IllegalArgumentException, the entry is skipped by the catch below.
                    SdkUtils.checkNotEmpty(params, "VerificationParameters is null or empty");

                    resource = new VerificationScriptResource(vendorKey, scriptUrl, params);
                }
                scriptResources.add(resource);
            } catch (MalformedURLException e) {
                logError("creating verification script resource", e);
            } catch (IllegalArgumentException e) {
                logError("creating verification script resource", e);
            }
        }
        // Entries keep their input order. The list can be shorter than the input, or empty, when
        // entries were skipped.
        return scriptResources;
    }

    /**
     * WebView広告のOM SDK Ad Session Contextを生成します。
     * <p>
     * このメソッドはOM SDKがActivateされている場合にのみ実行されます。
     *
     * @param audioCallback       OM SDKのバージョンから生成したオブジェクト
     * @param webView             A WebView containing an ad creative
     * @param customReferenceData カスタム参照データ
     * @return OM SDK Ad Session Context
     */
    public static AdSessionContext createWebViewAdSessionContext(
            AudioCallback audioCallback,
            WebView webView,
            String customReferenceData) {
        // The WebView path needs no verification scripts or script content; both are passed as
        // null below, and a null WebView ends in the catch when checkNotNull throws
        // IllegalArgumentException.
        if (!isCylaLixActivated()) return null;
        try {
            SdkUtils.checkNotNull(webView, "WebView is null");
            // The context type is HTML, and the WebView itself is handed to the SDK as the
            // creative.
            return new AdSessionContext(audioCallback, webView, null, null, customReferenceData, AdSessionContextType.HTML);
        } catch (IllegalArgumentException e) {
            logError("creating web view ad session context", e);
        }
        return null;
    }

    /**
     * OM SDKセッションを終了します。
     *
     * @param session OMセッション
     * @return 終了した場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean finishSession(CylaLixSession session) {
        // Returns true even when adSession was already null, so finishing twice is harmless; only
        // a null holder or an inactive SDK gives false.
        if (!isCylaLixActivated()) return false;
        if (session == null) return false;
        if (session.adSession != null) {
            session.adSession.finish();
            // Clearing the reference makes isAdSessionValid fail afterwards, so later send, pause
            // or resume calls on this holder return early instead of reaching a finished session.
            session.adSession = null;
        }

        // The event objects are cleared whether or not an AdSession was present, so
        // isMediaEventsValid also fails from now on.
        session.adEvents = null;
        session.mediaEvents = null;
        AdLogger.logDebug("OM SDK Finish success.");
        return true;
    }

    /**
     * OMSDKを活性化します。
     *
     * @param application アプリケーション
     * @return Activationが成功した場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean activateCylaLix(TransitApplication application) {
        // Once the activator reports active, later calls return true without activating again.
        if (CylaLixActivator.state.isActive) {
            AdLogger.logDebug("OM SDK has already been activated.");
            return true;
        }
        try {
            // Only IllegalArgumentException is caught. The failure path logs twice: once for the
            // exception type and once for the activation failure.
            CylaLixActivator.activate(application);
            AdLogger.logDebug( "OM SDK has been activated successfully.");
            return true;
        } catch (IllegalArgumentException e) {
            logError("checking OM SDK Activate status", e);
        }
        AdLogger.logError("Failed to activate OM SDK.");
        return false;
    }

    /**
     * OMセッションが有効か判定します。
     *
     * @param session OMセッション
     * @return AdSessionが存在する場合にtrue。存在しない場合にはfalse
     */
    public static boolean isAdSessionValid(CylaLixSession session) {
        // Checks only that the holder and its AdSession exist, not whether that AdSession has been
        // started or finished.
        if (session == null) {
            AdLogger.logError("The supplied OM SDK session is null.");
            return false;
        }
        if (session.adSession == null) {
            AdLogger.logError("The supplied OM SDK Ad session is null");
            return false;
        }
        return true;
    }

    /**
     * MEDIAのセッションか判定します。
     *
     * @param session OMセッション
     * @return MediaEventsが存在する場合にtrue。存在しない場合にはfalse
     */
    public static boolean isMediaEventsValid(CylaLixSession session) {
        // A holder has MediaEvents only when startSession ran with isVideo true, so every video
        // event method stops here for display sessions.
        if (session == null) {
            AdLogger.logError("The supplied OM SDK session is null.");
            return false;
        }
        if (session.mediaEvents == null) {
            AdLogger.logError("The supplied OM SDK MediaEvent is null.");
            return false;
        }
        return true;
    }

    /**
     * OM SDKがActivateされているかを返します。
     *
     * @return OM SDKがActivateされている場合にtrue。されていない場合にはfalse
     */
    public static boolean isCylaLixActivated() {
        // Logs every time the SDK is inactive, so each guarded call made before activation leaves
        // one error line.
        boolean isActivated = CylaLixActivator.state.isActive;
        if (!isActivated) {
            AdLogger.logError("Measurement method called before OM SDK activation.");
        }
        return isActivated;
    }

    /**
     * OMセッションを停止します。
     *
     * @param session OMセッション
     * @param context 計測対象を差し替えるViewの生成に使うContext
     * @return 停止が成功した場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean pauseSession(CylaLixSession session, Context context) {
        if (!isCylaLixActivated()) return false;
        if (session == null || context == null) {
            AdLogger.logError("The supplied OM SDK session or context is null.");
            return false;
        }
        try {
            if (session.adSession == null) {
                AdLogger.logError("OM SDK Pause failed due to null AdSession.");
                return false;
            }
            // Pausing registers a new View, not attached to any layout, in place of the ad view.
            // Measurement then follows an empty view until resumeSession registers the real one
            // again.
            View view = new View(context);
            session.adSession.registerAdView(view);
            AdLogger.logDebug("OM SDK Pause success.");
            return true;
        } catch (IllegalArgumentException e) {
            logError("pausing a measurement", e);
        }
        return false;
    }


    /**
     * Logs only the category of the exception, not its message or stack trace.
     */
    public static void logError(@NonNull String action, @NonNull Exception e) {
        // The three named types are unrelated classes, so at most one test matches; any other
        // exception, such as a NullPointerException, is reported as "Exception".
        String exceptionName = e instanceof IllegalStateException ? "IllegalStateException" :
                e instanceof IllegalArgumentException ? "IllegalArgumentException" :
                        e instanceof MalformedURLException ? "MalformedURLException" :
                                "Exception";
        AdLogger.logError("Failed to execute " + action + " due to the OM SDK throwing " + exceptionName);
    }

    /**
     * ビューを登録します。
     *
     * @param targetView          描画するビュー
     * @param isJavaScriptOwner     インプレッションをJavaScript側で計測するか否か
     * @param isVideo               video広告か否か
     * @param cylaLixVersion          OM SDKのバージョン
     * @param verificationScripts   VerificationScriptのリスト
     * @param customReferenceData   カスタム参照データ
     * @param scriptContent          JS script
     * @param obstructions          friendly obstruction
     * @return OM　Ad Session
     */
    public static synchronized CylaLixSession registerView(
            View targetView,
            boolean isJavaScriptOwner,
            boolean isVideo,
            String cylaLixVersion,
            List<VerificationScript> verificationScripts,
            String customReferenceData,
            String scriptContent,
            FriendlyObstruction... obstructions) {
        final String debugName = "RegisterView";
        if (!isCylaLixActivated()) {
            return null;
        }
        // The version is required because it builds the AudioCallback that is passed to whichever
        // session context is created below.
        if (TextUtils.isEmpty(cylaLixVersion)) {
            AdLogger.logError("OM SDK RegisterView failed due to null or empty version.");
            return null;
        }
        // The configuration comes first because it needs only the view and the flags, so a null
        // view fails here before any context is built.
        AdSessionConfiguration adSessionConfiguration = createAdSessionConfiguration(targetView, isJavaScriptOwner, isVideo);
        if (adSessionConfiguration == null) {
            AdLogger.logError("OM SDK RegisterView failed due to the failure of AdSessionConfiguration creation.");
            return null;
        }
        try {
            SdkUtils.checkNotEmpty("Examplecorp", "Name is null or empty");
            SdkUtils.checkNotEmpty(cylaLixVersion, "Version is null or empty");
            AudioCallback audio = new AudioCallback(cylaLixVersion);
            AdSessionContext adSessionContext;
            // The view type alone selects the context. A WebView takes the HTML path and ignores
            // verificationScripts and scriptContent; any other view takes the native path, which
            // needs a non-empty script list.
            if (targetView instanceof WebView) {
                AdLogger.logDebug("The target View of registerView is WebView.");
                adSessionContext = createWebViewAdSessionContext(audio, (WebView) targetView, customReferenceData);
            } else {
                AdLogger.logDebug("The target View of registerView is not WebView.");
                adSessionContext = createNativeAdSessionContext(audio, verificationScripts, customReferenceData, scriptContent);
            }
            if (adSessionContext == null) {
                AdLogger.logError("OM SDK " + debugName + " failed due to the failure of AdSessionContext creation.");
                return null;
            }

            // The holder starts with all three fields null; only adSession is set here, and
            // startSession fills in the event objects.
            CylaLixSession cylaLixSession = new CylaLixSession();
            cylaLixSession.adSession = null;
            cylaLixSession.adEvents = null;
            cylaLixSession.mediaEvents = null;

            // The order is fixed: create the session, register the view, store it in cylaLixSession,
            // add obstructions, then start. addFriendlyObstructions rejects a session whose
            // adSession is still null, so line 426 must come before line 429.
            AdSession adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            // The target view is registered on the new AdSession before any obstruction is added
            // or the session is started.
            adSession.registerAdView(targetView);
            cylaLixSession.adSession = adSession;
            //set friendly obstruction
            if (obstructions != null) {
                // The return value is not used, so the session still starts when some or all
                // obstructions could not be added.
                addFriendlyObstructions(cylaLixSession, obstructions);
                AdLogger.logDebug("AddFriendlyObstruction before OM SDK registerView complete.");
            } else {
                AdLogger.logDebug("AddFriendlyObstruction was skipped.");
            }
            // On success, startSession returns the same holder, so session and cylaLixSession are
            // one instance.
            CylaLixSession session = startSession(cylaLixSession, isVideo);
            if (session == null) {
                // finishSession ends the AdSession just created and clears any event object that
                // startSession set before failing, so no half-started holder is returned.
                finishSession(cylaLixSession);
                AdLogger.logError("OM SDK " + debugName + " failed due to the failure of session start.");
                return null;
            }
            AdLogger.logDebug("OM SDK start success.");
                return session;
        } catch (IllegalArgumentException e) {
            logError("registering an Ad view", e);
        }
        return null;
    }

    /**
     * OMセッションをリジュムします。
     *
     * @param session OMセッション
     * @param targetView 描画するビュー
     * @param obstructions obstruction
     * @return 再開が成功した場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean resumeSession(
            CylaLixSession session,
            View targetView,
            FriendlyObstruction... obstructions) {
        if (!isCylaLixActivated()) return false;
        if (session == null) {
            AdLogger.logError("The supplied OM SDK session is null.");
            return false;
        }
        try {
            if (session.adSession == null) {
                AdLogger.logError("OM SDK Resume failed due to null AdSession.");
                return false;
            }
            // targetView replaces whatever view pauseSession registered and is passed on
            // unchecked. All current obstructions are then cleared, so those set up for the
            // earlier layout do not carry over; a failed clear is only logged, and the resume
            // continues.
            session.adSession.registerAdView(targetView);

            //remove all friendlyObstruction before resuming.
            if (removeAllFriendlyObstructions(session)) {
                AdLogger.logDebug("All added FriendlyObstructions has been removed before OM SDK resume.");
            } else {
                AdLogger.logError("Failed to removeAllFriendlyObstructions before OM SDK resume.");
            }
            if (obstructions != null) {
                for (FriendlyObstruction obstruction : obstructions) {
                    // Each obstruction gets its own call, so a rejected one does not stop the ones
                    // after it, unlike one call with the whole array.
                    addFriendlyObstructions(session, obstruction);
                }
                AdLogger.logDebug("AddFriendlyObstruction before OM SDK resume complete.");
            } else {
                AdLogger.logDebug("AddFriendlyObstruction was skipped.");
            }
            AdLogger.logDebug("OM SDK Resume success.");
            // Returns true even when clearing or re-adding obstructions failed; only the guards
            // and an IllegalArgumentException from registerAdView give false.
            return true;
        } catch (IllegalArgumentException e) {
            logError("resuming a measurement", e);
        }
        return false;
    }

    /**
     * 全てのFriendlyObstructionを削除します。
     *
     * @param session オムセッション
     * @return 除去が無事にできた場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean removeAllFriendlyObstructions(CylaLixSession session) {
        if (!isCylaLixActivated()) return false;
        if (!isAdSessionValid(session)) return false;
        try {
            AdSession adSession = session.adSession;
            // A finished AdSession is left as it is, yet the method still returns true.
            if (!adSession.finished) {
                // Empties the SDK's obstruction list in one step instead of removing entries one
                // by one.
                adSession.obstructionRegistry.obstructions.clear();
            }
        } catch (IllegalArgumentException e) {
            logError("removing all friendlyObstructions", e);
            return false;
        }
        AdLogger.logDebug("OM SDK removeAllFriendlyObstructions complete.");
        return true;
    }

    /**
     * MEDIA のセッションを開始します。
     *
     * @param session OMセッション
     * @param isVideo video広告か否か
     * @return OM AdSession
     */
    public static CylaLixSession startSession(CylaLixSession session, boolean isVideo) {
        // This method is not synchronized itself; registerView calls it while holding the class
        // lock.
        if (!isCylaLixActivated()) return null;
        if (!isAdSessionValid(session)) return null;
        AdSession adSession = session.adSession;
        try {
            if (isVideo) {
                // MediaEvents are created only for video, and both event objects are created
                // before start() is called.
                session.mediaEvents = MediaEvents.createMediaEvents(adSession);
                AdLogger.logDebug("OM SDK " + "createMediaEvents" + " complete.");
            }
            session.adEvents = AdEvents.createAdEvents(adSession);
            adSession.start();
            return session;
        } catch (IllegalArgumentException e) {
            // If a step fails partway, the holder may already have mediaEvents or adEvents set;
            // registerView clears them through finishSession when null comes back.
            logError("starting ad session", e);
        } catch (IllegalStateException e) {
            logError("starting ad session", e);
        }
        return null;
    }

    /**
     * ビデオエラーを報告します。
     *
     * @param session OMセッション
     */
    public static synchronized void sendVideoError(CylaLixSession session) {
        // Needs only a valid AdSession, not MediaEvents, so it also runs for a session started
        // without video.
        if (!isCylaLixActivated()) return;
        if (!isAdSessionValid(session)) return;
        String errorMessage = "Fail to play the video.";
        if (TextUtils.isEmpty(errorMessage)) {
            AdLogger.logError("Failed to execute sending video error due to the supplied empty error message.");
            return;
        }
        try {
            // The error is reported to the SDK with type VIDEO only.
            session.adSession.error(ErrorType.VIDEO);
            AdLogger.logDebug("OM SDK videoError success.");
        } catch (IllegalArgumentException e) {
            logError("sending video error", e);
        } catch (IllegalStateException e) {
            logError("sending video error", e);
        }
    }

    /**
     * ビデオインタラクションのクリックを報告します。
     *
     * @param session OMセッション
     * @return クリックが正常に置くれられた場合にtrue。失敗した場合にはfalse
     */
    public static synchronized boolean sendVideoInteractionClick(CylaLixSession session) {
        if (!isCylaLixActivated()) return false;
        // Requires MediaEvents, so clicks are reported only for sessions started as video.
        if (!isMediaEventsValid(session)) return false;
        try {
            InteractionType interactionType = InteractionType.CLICK;
            // The interaction type sent is always CLICK.
            session.mediaEvents.adUserInteraction(interactionType);
            AdLogger.logDebug("OM SDK videoInteractionClick success,InteractionType:[" + interactionType.toString() + "].");
            return true;
        } catch (IllegalArgumentException e) {
            logError("sending Interaction of video click", e);
        } catch (IllegalStateException e) {
            logError("sending Interaction of video click", e);
        }
        return false;
    }

    /**
     * ビデオの状態の変化を報告します。
     *
     * @param session OMセッション
     * @param state ステートが変化した新しいステート
     */
    public static synchronized void sendVideoPlayerStateChange(CylaLixSession session, String state) {
        if (!isCylaLixActivated()) return;
        if (!isMediaEventsValid(session)) return;
        PlayerState playerState;
        try {
            // state must be the exact, case-sensitive name of a PlayerState constant; any other
            // string is logged here and nothing is sent.
            playerState = PlayerState.valueOf(state);
        } catch (IllegalArgumentException e) {
            logError("converting player state", e);
            return;
        }
        try {
            // Conversion and sending are logged under different actions, so the log shows which
            // step failed.
            session.mediaEvents.playerStateChange(playerState);
            AdLogger.logDebug("OM SDK videoPlayerStateChange success,PlayerState:[" + state + "].");
        } catch (IllegalArgumentException e) {
            logError("sending video player state change event", e);
        } catch (IllegalStateException e) {
            logError("sending video player state change event", e);
        }
    }

    /**
     * ビデオのボリューム変化を報告します。
     *
     * @param session OMセッション
     * @param volume 現在の新しいボリューム
     */
    public static synchronized void sendVideoVolumeChange(CylaLixSession session, float volume) {
        if (!isCylaLixActivated()) return;
        if (!isMediaEventsValid(session)) return;
        try {
            // The volume is passed through unchanged. Any range check is left to volumeChange, and
            // an IllegalArgumentException or IllegalStateException from it is only logged.
            session.mediaEvents.volumeChange(volume);
            AdLogger.logDebug("OM SDK videoVolumeChange success,videoVolume:[" + volume + "].");
        } catch (IllegalArgumentException e) {
            logError("sending video volume change event", e);
        } catch (IllegalStateException e) {
            logError("sending video volume change event", e);
        }
    }
}
