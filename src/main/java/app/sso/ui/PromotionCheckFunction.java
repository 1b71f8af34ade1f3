package app.sso.ui;

import android.content.res.Resources;

import functions.OneArgFunction;

/**
 * Always false; an argument that is not a Resources throws ClassCastException.
 */
public final class PromotionCheckFunction implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        Resources it = (Resources) obj;
        return Boolean.FALSE;
    }
}
