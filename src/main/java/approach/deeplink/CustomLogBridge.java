/*
 * Bridges to an optional custom-logging library that is found only at runtime through reflection,
 * and forwards deduplicated deeplink event parameters to it. The constructor loads the
 * CustomLogger, CustomLogSender and CustomLogPvRequest classes in turn, caching an instance and
 * Method handles for each. A failure at any step stops the chain and leaves the later fields null.
 * sendEventBeacon drops a repeat of the last type and dlid and checks that the logger has started.
 * It then calls logEvent at once, or, when getEICookie returns null, first issues a page-view
 * request and calls it three seconds later.
 */
package approach.deeplink;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import jp.co.weltalin.approach.ApproachLogger;
import jp.co.weltalin.approach.data.ApproachLogInfo;

public class CustomLogBridge {

    /**
     * Type and dlid of the last non-CUSTOM event that carried a dlid, used to drop an immediate
     * repeat; shared mutable state with no locking.
     */
    public String lastType = "";
    public String lastDlid = "";

    /**
     * Held as Object because the library's types are reached only through reflection.
     */
    public Object customLogger;     // CustomLogger.getInstance()
    public Object customLogSender;  // new CustomLogSender(context, EIURL, AID)
    public Object customLogPvRequest;

    public Method isStartedMethod                 // relection for CustomLogger.isStarted()
            ;
    public Method logEventMethod;                  // relection for CustomLogSender.logEvent()
    public Method pvRequestMethod;
    public Method getEiCookieMethod;

    public CustomLogBridge(Context context) {
        // The classes are looked up through the caller's context class loader, so they are found
        // only if the library is packaged with the app.
        ClassLoader classLoader = context.getClassLoader();
        try {
            // ダイナミックロード
            Class<?> loggerClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogger");

            // 取得できたら
            if (loggerClass != null) {
                // インスタンスの取得
                customLogger = loggerClass.getMethod("getInstance").invoke(null);
                isStartedMethod = loggerClass.getMethod("isStarted");

                // CustomLogSenderクラスのロード
                Class<?> senderClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogSender");
                if (senderClass != null) {
                    customLogSender = senderClass.getConstructor(Context.class, String.class, String.class)
                            .newInstance(context, "", "YOUR_APP_ID");
                    logEventMethod = senderClass.getMethod("logEvent", String.class, HashMap.class);

                    // CustomLogPvRequestクラスのロード
                    Class<?> pvRequestClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogPvRequest");
                    if (pvRequestClass != null) {
                        customLogPvRequest = pvRequestClass.getConstructor(Context.class).newInstance(context);
                        pvRequestMethod = pvRequestClass.getMethod("pvRequest", String.class, String.class);
                        getEiCookieMethod = pvRequestClass.getMethod("getEICookie");
                    }
                }
            }
        } catch (InvocationTargetException e) {
            // Each catch ends construction at the failing step while fields set before it stay
            // set; for example, a missing CustomLogPvRequest class leaves customLogger and
            // customLogSender set but pvRequestMethod null.
            ApproachLogger.a("ApproachLog", "Invocation error.(constructor)");
        } catch (IllegalAccessException e) {
            ApproachLogger.a("ApproachLog", "Illegal access error.(constructor)");
        } catch (InstantiationException e) {
            ApproachLogger.a("ApproachLog", "No such class: CustomLogSender");
        } catch (NoSuchMethodException e) {
            ApproachLogger.a("ApproachLog", "Not such method: logEvent");
        } catch (ClassNotFoundException e) {
            ApproachLogger.a("ApproachLog", "CustomLogger SDK class not exists.");
        }
    }

    /**
     * 発火が重複している場合、除去する
     */
    public final void sendEventBeacon(@NonNull HashMap<String, String> params) {
        // Only non-CUSTOM events with an ap_dlid take part in deduplication; CUSTOM events and
        // events without a dlid always pass on and leave lastType and lastDlid unchanged.
        if (params != null) {
            String type = params.get("ap_type");
            if (!type.equals(ApproachLogInfo.AP_TYPES.CUSTOM)) {
                String dlid = params.get("ap_dlid");
                if (dlid != null) {
                    if (lastType != null && lastDlid != null) {
                        // Example: two calls in a row with the same ap_type and an ap_dlid of 123
                        // send only the first; a call with a different type or dlid in between
                        // replaces the pair, so the next matching call is sent again.
                        if (type.equals(lastType) && dlid.equals(lastDlid)) {
                            return;
                        }
                    }
                    // The pair is recorded before any send is tried, so a call that later returns
                    // early because the logger has not started still blocks an identical retry.
                    lastType = type;
                    lastDlid = dlid;
                }
            }
        }
        // ダイナミックロードができなかった場合
        if (customLogger == null && customLogPvRequest == null) {
            // Neither the logger nor the page-view request object loaded, so nothing is sent.
            ApproachLogger.a("ApproachLog", "CustomLogger is not loading");
        } else {
            // すでにCustomLoggerが開始されているか判定、されていなければ何もしない
            try {
                // The started check is skipped when customLogger or isStartedMethod is missing;
                // invoke returns a boxed Boolean that is unboxed here.
                if (customLogger != null && isStartedMethod != null && !(Boolean) isStartedMethod.invoke(customLogger)) {
                    ApproachLogger.a("ApproachLog", "CustomLogger has not yet started.");
                    return;
                }
                // Nothing is sent without the page-view request object, even if the sender loaded;
                // sending also needs getEiCookieMethod, and when it is null the method ends
                // without calling logEvent.
                if (customLogPvRequest == null || pvRequestMethod == null) {
                    return;
                }
                // Cookie(EI)をセット
                if (getEiCookieMethod != null) {
                    // When getEICookie returns null, a page-view request is issued first and
                    // logEvent is delayed by 3000 ms.
                    if(getEiCookieMethod.invoke(customLogPvRequest) == null){
                        pvRequestMethod.invoke(customLogPvRequest, new String("YOUR_APP_ID"), new String(""));
                        // new Handler() binds to the calling thread's Looper, so this path needs a
                        // thread with a Looper, such as the main thread; otherwise the constructor
                        // throws a RuntimeException that none of these catches handles.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // CustomLogger SDKのSenderクラスのlogEventメソッドを実行
                                try {
                                    if (customLogSender != null) {
                                        if (logEventMethod != null) {
                                            // The copy of params is made when the Runnable runs,
                                            // three seconds after posting, not when it is posted.
                                            logEventMethod.invoke(customLogSender, new String("deeplink"), new HashMap(params));
                                        }
                                    }
                                } catch (InvocationTargetException e) {
                                    ApproachLogger.a("ApproachLog", "Invocation error.(CustomLogger sendEvent)");
                                } catch (IllegalAccessException e) {
                                    ApproachLogger.a("ApproachLog", "Illegal access error.(CustomLogger sendEvent)");
                                }
                            }
                        },3000);
                    } else {
                        // getEICookie returned a value, so the event goes out at once.
                        if (customLogSender != null) {
                            if (logEventMethod != null) {
                                logEventMethod.invoke(customLogSender, new String("deeplink"), new HashMap(params));
                            }
                        }
                    }
                }

            } catch (InvocationTargetException e) {
                // Exceptions thrown by the library during the calls made directly here arrive
                // wrapped in InvocationTargetException and end the send; the delayed Runnable has
                // its own catches.
                ApproachLogger.a("ApproachLog", "Invocation error.(CustomLogger sendEventBeacon)");
            } catch (IllegalAccessException e) {
                ApproachLogger.a("ApproachLog", "Illegal access error.(CustomLogger sendEventBeacon)");
            }
        }
    }
}
