package jp.co.weltalin.android.apps.transit.util.old;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * MIME types of local files, by their extension.
 */
public final class MimeTypeUtil {

	private MimeTypeUtil() {
	}

	/** The file's MIME type from its extension, or defaultType when the extension is unknown. */
	public static String getMimeType(File file, String defaultType) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = dot < 0 ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		return type != null ? type : defaultType;
	}
}
