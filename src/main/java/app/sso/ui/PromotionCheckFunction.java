/*
 * A Function1 that casts its argument to Resources and always returns Boolean.FALSE; any other
 * argument type throws ClassCastException.
 */
package app.sso.ui;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class PromotionCheckFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Resources it = (Resources) obj;
        return Boolean.FALSE;
    }
}
