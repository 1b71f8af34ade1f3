package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

import app.ads.measurement.ScreenLogger;

/**
 * LINEシェアのClickListener
 */
public final class LineShareClickListener implements DialogInterface.OnClickListener {

	public final String uri;

	public final Context context;

	public final ScreenLogger logger;

	public LineShareClickListener(final ScreenLogger logger, final Context context, final String uri) {
		this.context = context;
		this.uri = uri;
		this.logger = logger;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		HashMap<String, String> params = new HashMap<>();
		Context context = this.context;
		String uri = this.uri;
		if (i == 0) {//LINEシェアをするしない選択
			params.put("kind", "line");
			uri = getRealPathFromURI(context, Uri.parse(uri));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("line://msg/image/" + uri));
			// If no activity handles the view intent, startActivity throws and the log call below
			// is not reached.
			context.startActivity(intent);
		} else {
			params.put("kind", "other");
			ShareUtils.shareImage(context, uri);
		}

		logger.logEvent("sdssd", params);
	}

	/**
	 * Queries only the MediaStore DATA column for the URI and returns the first row's value; the
	 * cursor is closed in finally even when the lookup throws.
	 */
	private String getRealPathFromURI(final Context context, final Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
