/*
 * Shows the images of one album in a grid and lets the user open any of them in another app, or
 * confirm the album. onCreate reads the skin data from the intent, shows a cancelable progress
 * dialog and starts AlbumImageLoadTask in the background with this activity. The grid is served by
 * AlbumGridAdapter, whose entries are image file paths. Tapping a cell opens that file with an
 * ACTION_VIEW intent, and selectAlbum returns the skin data it received with RESULT_OK.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timer.old;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker;
import jp.co.weltalin.android.apps.transit.util.old.MimeTypeUtil;
import jp.co.weltalin.android.apps.transit.util.old.ThumbnailLoader;

/**
 * アルバム詳細選択画面のアクティビティ
 *
 */
public class SettingAlbumDetailActivity extends TimerBaseActivity implements AdapterView.OnItemClickListener {

	TextView messageView;
	GridView gridView;
	SafeProgressDialog progressDialog;
	SkinMetaData skinMetaData;
	ArrayList<String> imagePaths;
	ArrayList<Long> imageIds;

	AlbumGridAdapter adapter;

	/**
	 * Side length in pixels of each square grid cell, and the size at which thumbnails are loaded.
	 */
	int thumbnailSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_album_detail);
		/* Title */
		setTitle(getString(R.string.skin_album_title));
		/*  各コモンを取得する */
		messageView = (TextView) findViewById(R.id.message);
		gridView = (GridView) findViewById(R.id.list_view);
		/* IntentからDataクラスを取得する */
		Intent intent = getIntent();
		skinMetaData = (SkinMetaData) intent.getSerializableExtra(getString(R.string.key_skin_album_data));
		/* プログレスダイアログを表示する */
		progressDialog = new SafeProgressDialog(this);
		CustomDialogTitle header = new CustomDialogTitle(this, 0, getString(R.string.search_msg_title));
		progressDialog.setCustomTitle(header);
		progressDialog.setMessage(getString(R.string.skin_msg_getting_album));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// 画像を取得
		BackgroundWorker.runInBackground(new AlbumImageLoadTask(this, this));
		/* 広告 */
		adBanner = new AdBanner(this,"YOUR_AD_SPACE_ID_ALBUM_DETAIL");
	}

	/**
	 * Adapter over a list of image paths; a position serves both as the list index and as the item
	 * id.
	 */
	public class AlbumGridAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<String> paths;

		public AlbumGridAdapter(Context c, ArrayList<String> paths) {
			context = c;
			this.paths = paths;
		}

		public String getPath(int position) {
			return paths.get(position);
		}

		public int getCount() {
			return paths.size();
		}

		public Object getItem(int position) {
			return getPath(position);
		}

		public long getItemId(int position) {
			return position;
		}

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // New cells are given the square size; recycled cells keep their size and only receive
            // a new image.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(thumbnailSize, thumbnailSize));
            } else {
                imageView = (ImageView) convertView;
            }

    		String path = getPath(position);
    		File image = new File(path);
    		// The mask bitmap is decoded on every call and handed, with the file and the target
    		// view, to the shared ThumbnailLoader instance.
    		Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.back_thumbnail);
    		ThumbnailLoader loader = ThumbnailLoader.getInstance();
    		loader.setThumbnailSize(thumbnailSize);
    		loader.load(image, imageView, mask, 0);
    		// viewをセット
            return imageView;
        }

    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String path = adapter.getPath(position);
		File albumFile = new File(path);
		// Files that no longer exist are ignored.
		if(albumFile.exists() ) {
			String mimeType = MimeTypeUtil.getMimeType(albumFile, "image/*");
			Intent shareFile = new Intent(Intent.ACTION_VIEW);
			shareFile.setDataAndType(Uri.fromFile(albumFile), mimeType);
			try {
				startActivity(shareFile);
			} catch (ActivityNotFoundException e) {
				// The system chooser tells the user that no app can open this image.
				startActivity(Intent.createChooser(shareFile, null));
			} catch (Exception e) {}
		}
    }
	// 広告
    @Override
    public void onStart() {
        super.onStart();
        // adBanner is assigned in onCreate, which runs before onStart.
        adBanner.start();
    }

	/**
	 * 選択した場合
	 */
	public void selectAlbum(View view) {
		Intent intent = new Intent();
		// The skin data still carries the album path that the list screen stored in it, and the
		// list passes this intent on as its own result.
		intent.putExtra(getString(R.string.key_skin_album_data), skinMetaData);
	    setResult(Activity.RESULT_OK, intent);
	    finish();
	}
}
