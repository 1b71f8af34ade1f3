/*
 * Mutable holder for one PageOptWrapper reference, null until assigned.
 */
package app.session;

import androidx.annotation.VisibleForTesting;

import app.ads.pageopt.PageOptWrapper;

@VisibleForTesting
public final class SessionSettings implements SessionConstants {
    public PageOptWrapper settings;
}
