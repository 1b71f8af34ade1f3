package app.session;

import com.google.android.gms.common.util.VisibleForTesting;

import app.ads.pageopt.PageOptWrapper;

@VisibleForTesting
public final class SessionSettings implements SessionConstants {
    /**
     * Public and mutable; it stays null until a caller assigns it.
     */
    public PageOptWrapper settings;
}
