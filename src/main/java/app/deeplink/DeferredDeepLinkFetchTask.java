/*
 * Runs one deferred deep-link request: it checks the parameter map with the accessor, builds a
 * query string from it, forms the request URL with g00.e and sends it. Rejections and I/O failures
 * are logged and reported through the accessor's configProvider instead of being thrown.
 */
package app.deeplink;

import app.provider.ConfigProvider;

import com.google.android.gms.internal.ads.g00;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import app.url2.UrlUtil;

import jp.co.weltalin.approach.ApproachLogger;
import jp.co.weltalin.approach.exception.ApproachException;

import audio.AudioSourceController;

public final class DeferredDeepLinkFetchTask implements Runnable {
    /**
     * All four fields must be assigned before run, since no constructor sets them; a null accessor
     * escapes run as an unchecked exception.
     */
    public HashMap params;
    public AudioSourceController accessor;
    public String baseUrl;
    public String extraParam;

    @Override
    public final void run() {
        HashMap map = params;
        AudioSourceController dataAccesssor = accessor;
        try {
            boolean validated = dataAccesssor.validateParams(map);
            // A failed check becomes an ApproachException so it shares the catch path below and no
            // request is sent.
            if (!validated) {
                throw new ApproachException();
            }
            String query = UrlUtil.buildQuery(map);
            String yuserIDUrl = g00.e(baseUrl + "?" + query, extraParam);
            dataAccesssor.sendRequest(yuserIDUrl);
        } catch (ApproachException e) {
            dataAccesssor.getClass();
            ApproachLogger.d("DeferredDataAccesssor", "Deferred DeepLinking request failed!!", e);
            dataAccesssor.configProvider.reportError(e);
            ApproachLogger.a("DeferredFetchAPIAsyncTask", "Request canceled.");
        } catch (IOException e) {
            ApproachLogger.c("DeferredFetchAPIAsyncTask", "API request failed!");
            dataAccesssor.getClass();
            ApproachLogger.d("DeferredDataAccesssor", "Deferred DeepLinking request failed!!", e);
            ConfigProvider configProvider = dataAccesssor.configProvider;
            // A FileNotFoundException only goes to logFailure; other IOExceptions go to
            // reportError, as validation failures do.
            if (e instanceof FileNotFoundException) {
                configProvider.logFailure();
            } else {
                configProvider.reportError(e);
            }
            ApproachLogger.a("DeferredFetchAPIAsyncTask", "Request canceled.");
        }
    }
}
