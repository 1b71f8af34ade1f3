package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 流入・滞在・利用者数の計測。処理は1本のスレッドで順に行います。
 */
public final class CustomLogAnalytics {
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CustomLogAnalytics() {}

    private static Analytics analytics(Context context) {
        return new Analytics(CustomLogger.getInstance(), context);
    }

    /**
     * 流入元 from を送信します。
     */
    public static void sessionFlowFrom(String from, String type, String subtype) {
        final CustomLogPageData pageData = new CustomLogPageData();
        pageData._put("__type", type);
        if (CustomLogUtil.isNonEmpty(subtype)) pageData._put("__stype", subtype);
        pageData._put("__from", from);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CustomLogger.getInstance().logEvent("yssensanalytics_flowfrom", pageData);
            }
        });
    }

    public static void sessionActive(Context context, String type, String subtype) {
        executor.execute(new SessionActiveTask(analytics(context), type, subtype));
    }

    public static void sessionInactive(Context context, String type, String subtype) {
        executor.execute(new SessionEndTask(analytics(context), type, subtype));
    }

    /**
     * ウィジェットの利用者数を数えます。
     */
    public static void countWidgetUser(String subtype, int[] appWidgetIds) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("num", appWidgetIds == null ? 0 : appWidgetIds.length);
        executor.execute(new CountUserEventTask(analytics(null), "widget", subtype, params));
    }
}
