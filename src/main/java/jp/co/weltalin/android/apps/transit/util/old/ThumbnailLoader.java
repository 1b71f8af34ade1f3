package jp.co.weltalin.android.apps.transit.util.old;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import java.io.File;

import jp.co.weltalin.android.apps.transit.util.BackgroundWorker;

/**
 * Loads square thumbnails of image files into ImageViews, decoding on the background worker. One
 * shared instance: its size applies to every screen that uses it.
 */
public final class ThumbnailLoader {

	private static ThumbnailLoader instance;

	/** Edge of the square thumbnail in pixels. */
	private int thumbnailSize = 100;

	public static synchronized ThumbnailLoader getInstance() {
		if (instance == null) {
			instance = new ThumbnailLoader();
		}
		return instance;
	}

	public void setThumbnailSize(int size) {
		thumbnailSize = size;
	}

	/**
	 * Shows the mask (the thumbnail's frame) behind the view and the placeholder resource (0 for
	 * none) until the image is decoded, center-cropped to the thumbnail size. A view recycled for
	 * another file in the meantime keeps the other file's image.
	 */
	public void load(final File image, final ImageView view, Bitmap mask, int placeholder) {
		view.setBackground(mask == null ? null : new BitmapDrawable(view.getResources(), mask));
		view.setImageResource(placeholder);
		view.setTag(image);
		final int size = thumbnailSize;
		BackgroundWorker.runInBackground(new BackgroundWorker.BackgroundTask() {
			private Bitmap thumbnail;

			@Override
			public boolean shouldRun() {
				thumbnail = decode(image, size);
				return thumbnail != null;
			}

			@Override
			public void execute() {
				if (image.equals(view.getTag())) {
					view.setImageBitmap(thumbnail);
				}
			}
		});
	}

	/** The image sampled down near the size and center-cropped to a square; null if it can't be read. */
	static Bitmap decode(File image, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), options);
		int shorter = Math.min(options.outWidth, options.outHeight);
		if (shorter <= 0 || size <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (shorter / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size);
	}
}
