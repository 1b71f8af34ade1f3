package androidx.work.impl.utils;

import functions.OneArgFunction;

public final class j implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        // Casts the argument to Long, so any other type throws ClassCastException.
        return PreferenceUtils.a((Long) obj);
    }
}
