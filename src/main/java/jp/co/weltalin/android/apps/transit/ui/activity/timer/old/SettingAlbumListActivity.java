/*
 * Lists image albums as folders, each with a thumbnail and an image count, and lets the user pick
 * one for the skin. onCreate reads the skin data, remembers its current path as the selected
 * album, shows a cancelable progress dialog and runs AlbumLoadTask in the background; the public
 * fields are left for code outside this class to fill and show. Tapping an album writes its path
 * into the skin data and opens SettingAlbumDetailActivity for a result. When that screen returns
 * RESULT_OK, its intent is passed straight back to this screen's caller.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timer.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker;
import jp.co.weltalin.android.apps.transit.util.old.ThumbnailLoader;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.AlbumLoadTask;
import app.provider.ValueProvider;

/**
 * アルバム選択画面のアクティビティ
 *
 */
public class SettingAlbumListActivity extends TimerBaseActivity implements AdapterView.OnItemClickListener {
	public TextView messageView;
	public ListView listView;
	public SafeProgressDialog progressDialog;
	private SkinMetaData skinMetaData;
	/**
	 * Path of the album chosen before this screen opened; the row with the same path gets the
	 * selected mark. It is read once in onCreate and is not updated when a row is tapped.
	 */
	private String selectedUrl;
	public AlbumListAdapter albumAdapter;
	public ArrayList<File> albumDirs;
	/**
	 * Image paths found in each album, looked up by the same File objects as albumDirs; File
	 * compares by path.
	 */
	public HashMap<File, ArrayList<String>> imagesByAlbum;
	private AdBanner adHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_album_list);
		/* Title */
		setTitle(getString(R.string.skin_album_title));

		adHelper = new AdBanner(this, "YOUR_AD_SPACE_ID_ALBUM_LIST");

		/*  各コモンを取得する */
		messageView = (TextView) findViewById(R.id.message);
		listView = (ListView) findViewById(R.id.list_view);
		/* IntentからDataクラスを取得する */
		Intent intent = getIntent();
		skinMetaData = (SkinMetaData) intent.getSerializableExtra(getString(R.string.key_skin_album_data));
		// The skin data extra is required, because its path is read here.
		selectedUrl = skinMetaData.sDownloadUrl;
		/* プログレスダイアログを表示する */
		progressDialog = new SafeProgressDialog(this);
		CustomDialogTitle header = new CustomDialogTitle(this, 0, getString(R.string.search_msg_title));
		progressDialog.setCustomTitle(header);
		progressDialog.setMessage(getString(R.string.skin_msg_getting_album));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// 画像を取得
		BackgroundWorker.runInBackground(new AlbumLoadTask(this, this));
	}
	public class AlbumListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<File> albums;
		private LayoutInflater inflater;
		private HashMap<File, ArrayList<String>> imagesByAlbum;

		public AlbumListAdapter(Context context, ArrayList<File> albums, HashMap<File, ArrayList<String>> imagesByAlbum) {
			this.context = context;
			this.albums = albums;
			this.imagesByAlbum = imagesByAlbum;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public File getAlbum(int position) {
			return albums.get(position);
		}

		public int getCount() {
			return albums.size();
		}

		public Object getItem(int position) {
			return getAlbum(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			AlbumViewHolder viewHolder;
			/* コンバートビューがあるかの判定 */
			if (convertView == null) {
				view = inflater.inflate(R.layout.list_item_album_select, parent, false);

				viewHolder = new AlbumViewHolder();
				viewHolder.thumbnail = (ImageView) view.findViewById(R.id.icon_thumb);
				viewHolder.selectedMark = (ImageView) view.findViewById(R.id.select);
				viewHolder.title = (TextView) view.findViewById(R.id.title);
				viewHolder.subtitle = (TextView) view.findViewById(R.id.description_sub);
				viewHolder.description = (TextView) view.findViewById(R.id.description);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (AlbumViewHolder)view.getTag();
			}

			File album = getAlbum(position);
			// A null entry still clears every field, because a recycled row would otherwise keep
			// the previous album's contents.
			if (album == null) {
				viewHolder.thumbnail.setImageResource(0);
				viewHolder.selectedMark.setVisibility(View.GONE);
				viewHolder.title.setText("");
				viewHolder.subtitle.setText("");
				viewHolder.description.setText("");
				return view;
			}

			// タイトルの設定
			if (selectedUrl != null && selectedUrl.equals(album.getPath())) {
				viewHolder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectedMark.setVisibility(View.GONE);
			}
			(viewHolder.title).setText(album.getName());
			(viewHolder.title).requestLayout();

			(viewHolder.description).setText(album.getPath());

			// The count and the thumbnail come from the album's image list: 12 paths show 12
			// followed by the count label, and the first image becomes the thumbnail.
			ArrayList<String> imagePaths = imagesByAlbum.get(album);
			if (imagePaths != null && !imagePaths.isEmpty()) {
				(viewHolder.subtitle).setText(imagePaths.size() + context.getString(R.string.skin_album_image_num));

				String imagePath = imagePaths.get(0);
				File image = new File(imagePath);
				Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.back_thumbnail);
				ThumbnailLoader loader = ThumbnailLoader.getInstance();
				// The thumbnail size is 100 dp converted to pixels for this device.
				loader.setThumbnailSize(ValueProvider.dpToPx(context, 100));
				loader.load(image, viewHolder.thumbnail, mask, 0);
			} else {
				// With no image list or an empty one, the thumbnail is cleared and the count reads
				// 0.
				viewHolder.thumbnail.setImageResource(0);
				(viewHolder.subtitle).setText("0" + context.getString(R.string.skin_album_image_num));
			}
			return view;
		}
		class AlbumViewHolder {
			ImageView thumbnail;
			ImageView selectedMark;
			TextView title;
			TextView subtitle;
			TextView description;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		File album = albumAdapter.getAlbum(position);
		if (album == null) {
			return;
		}
		// The path is written into the shared skin data before it goes to the detail screen, so
		// the object stays changed even if the user backs out there.
		skinMetaData.sDownloadUrl = album.getPath();
		Intent intent = new Intent(this, SettingAlbumDetailActivity.class);
		intent.putExtra(getString(R.string.key_skin_album_data), skinMetaData);
		startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_settin_skin_album));
    }
	// 広告
    @Override
    public void onStart() {
        super.onStart();
        // adHelper is created in onCreate, so it exists by the time onStart runs.
        adHelper.start();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the detail screen closes this screen; a cancel or back leaves the
		// list open.
		if(Activity.RESULT_OK == resultCode) {
			if (getResources().getInteger(R.integer.req_code_for_settin_skin_album) == requestCode) {
				// The detail's intent, carrying its skin data, is forwarded unchanged as this
				// screen's result.
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}
}
