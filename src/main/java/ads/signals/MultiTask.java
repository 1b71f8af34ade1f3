/*
 * Runs one of four jobs, chosen by the type code, over three untyped slots. Type 0 copies the
 * reporter's base parameter map, adds an "action" entry and every non-empty key/value pair, and
 * reports the copy. Type 1 passes a string and a callback to df0.z0. Type 2 logs the finished
 * upload and ends the job. Any other type, including the 3 set by the second constructor,
 * evaluates a script in a web view. Each slot must hold the type its case casts to.
 */
package ads.signals;

import android.app.job.JobParameters;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.df0;
import com.google.android.gms.internal.ads.t51;
import com.google.android.gms.internal.ads.w51;

import app.ad.size.JobCallbacks;
import app.ad.size.JobServiceHelper;
import app.ad.size.Logger2;

import java.util.concurrent.ConcurrentHashMap;

import webview.ScriptEvaluator;

public final class MultiTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTask(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // getClass() acts as a null check: a null reporter throws here, before any
                // copying.
                w51 reporter = (t51) this.first;
                reporter.getClass();
                // Copying into a new ConcurrentHashMap leaves the reporter's own map untouched by
                // the additions below.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap(reporter.a);
                String str = (String) this.second;
                if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(str)) {
                    concurrentHashMap.put("action", str);
                }
                // A pair with a null or empty key or value is skipped. A later pair with the same
                // key, including "action", overwrites the earlier value.
                for (int i = 0; i < ((Pair[]) this.third).length; i++) {
                    Pair pair = ((Pair[]) this.third)[i];
                    String str2 = (String) pair.first;
                    String str3 = (String) pair.second;
                    if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                        concurrentHashMap.put(str2, str3);
                    }
                }
                reporter.b(concurrentHashMap, false);
                return;
            case 1:
                df0.z0((df0) this.first, (String) this.second, (ValueCallback) this.third);
                return;
            case 2:
                // The upload message is logged, then the job is marked finished without a
                // reschedule.
                JobServiceHelper helper = (JobServiceHelper) this.first;
                ((Logger2) this.second).channel.a("AppMeasurementJobService processed last upload request.");
                ((JobCallbacks) helper.callbacks).jobFinished((JobParameters) this.third, false);
                return;
            default:
                // getClass() again only checks that the evaluator is non-null, because evaluate is
                // called statically.
                ScriptEvaluator evaluator = (ScriptEvaluator) this.third;
                WebView webView = (WebView) this.first;
                evaluator.getClass();
                ScriptEvaluator.evaluate(webView, (String) this.second);
                return;
        }
    }

    /**
     * Builds the script case with evaluator, web view and script in their slots. Type 3 falls
     * through to the default branch.
     */
    public MultiTask(ScriptEvaluator evaluator, WebView webView, String str) {
        this.type = 3;
        this.third = evaluator;
        this.first = webView;
        this.second = str;
    }
}
