/*
 * A no-argument callback that, each time it is invoked, starts OthersCopyrightActivity from the
 * captured context and returns Unit.
 */
package app.about.ui;

import android.content.Context;
import android.content.Intent;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.OthersCopyrightActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class OpenCopyrightLambda implements Function0 {
    public final Context context;

    public OpenCopyrightLambda(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        // The Intent names its target class directly, so no intent filter is involved in resolving
        // it.
        context.startActivity(new Intent(context, OthersCopyrightActivity.class));
        return Unit.INSTANCE;
    }
}
