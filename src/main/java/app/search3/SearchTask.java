/*
 * Serves two callback roles through one pair of untyped fields, and each role casts them
 * differently. startSearch treats them as a LoginTokenSource and a Context and starts an
 * AsyncLoginTask. run treats them as a RouteSearcher and an NKDetailSearchResult and delivers that
 * result with the flag false. Using an instance in the other role throws ClassCastException.
 */
package app.search3;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzt;

import jp.co.weltalin.android.walk.navi.navikit.core.Action2;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult;

import app.navi2.RouteSearcher;

import login.AsyncLoginTask;
import login.LoginResultHandler;
import login.LoginTokenSource;

public final class SearchTask implements Action2, LoginResultHandler {
    public final Object searcher;
    public final Object payload;

    public SearchTask(Object searcher, Object payload) {
        this.searcher = searcher;
        this.payload = payload;
    }

    /**
     * SUCCESS is returned right after start() returns, whatever the login later yields.
     */
    @Override
    public zzt startSearch(String s) {
        new AsyncLoginTask((LoginTokenSource) this.searcher, (Context)this.payload, s).start();
        return zzt.SUCCESS;
    }

    @Override
    public void run() {
        ((RouteSearcher)this.searcher).deliverResult((NKDetailSearchResult)this.payload, false);
    }
}
