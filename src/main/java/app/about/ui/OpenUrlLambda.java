/*
 * A no-argument callback that hands the captured context and URL to DateUtils.openUrl, with null
 * as the third argument, each time it is invoked.
 */
package app.about.ui;

import android.content.Context;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class OpenUrlLambda implements Function0 {
    public final Context context;

    public final String url;

    public OpenUrlLambda(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        DateUtils.openUrl(context, url, null);
        return Unit.INSTANCE;
    }
}
