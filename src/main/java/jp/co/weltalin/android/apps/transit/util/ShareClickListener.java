/*
 * Logs a share action through the held ScreenLogger and then opens the system share chooser for
 * the image URI via ShareUtils.shareImage.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import app.ads.measurement.ScreenLogger;

/**
 * シェアのClickListener
 */
public final class ShareClickListener implements DialogInterface.OnClickListener {

    public final ScreenLogger logger;

	public final Context context;

	public final String imageUri;

	public ShareClickListener(final ScreenLogger logger, final Context context, final String imageUri) {
        this.logger = logger;
		this.context = context;
		this.imageUri = imageUri;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	    // The click index is ignored, so every button logs and shares, and the log call always
	    // comes before the share intent.
	    HashMap params = androidx.compose.ui.semantics.a_2.c("action", "share");
        logger.logEvent("sdssd", params);
		ShareUtils.shareImage(context, imageUri);
	}
}
