/*
 * Queries the shared image store for image paths and ids, newest modified first, optionally
 * narrowed to one folder, and groups the paths by parent folder. queryImageFolders walks the
 * cursor once, fills parallel lists and a folder-keyed map, closes the cursor and packs the lists
 * into an ImageFolderResult. The two permission helpers work as a pair: checkStoragePermission
 * tests the current grant, and isStoragePermissionGranted reads the answer to a permission
 * request.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;

public final class ImageFolderLoader {

    /**
     * imagePaths and imageIds are index-aligned, with one entry per accepted row. folders holds
     * each existing parent folder once, in first-seen order, which is the order of each folder's
     * newest image. pathsByFolder maps each of those folders to its paths.
     */
    public static final class ImageFolderResult {
        public ArrayList<String> imagePaths;
        public ArrayList<File> folders;
        public ArrayList<Long> imageIds;
        public HashMap<File, ArrayList<String>> pathsByFolder;
    }

    /**
     * A null or empty folderFilter returns images from all folders; otherwise folderFilter is
     * compared with absolute folder paths. With no cursor or no rows, every list comes back empty
     * rather than null.
     */
    public static ImageFolderResult queryImageFolders(FragmentActivity activity, String folderFilter) {
        // 画像パスを収める配列
        final ArrayList<String> imagePipeline = new ArrayList<>();
        // フォルダを収めるための配列
        final ArrayList<File> folderPipeline = new ArrayList<>();
        // 画像のIDを収める配列
        final ArrayList<Long> imageIdPipeline = new ArrayList<>();
        // 画像一覧をフォルダごとにまとめたHashMap。getで配列が取れる
        final HashMap<File, ArrayList<String>> imagePathsByFolder = new HashMap<>();
        // 画像IDをフォルダごとにまとめたHashMap
        final HashMap<File, ArrayList<Long>> imageIdsByFolder = new HashMap<>();
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };

        String selection = null;
        String[] selectionArgs = null;
        // The LIKE pattern narrows the query in the database. For /sdcard/DCIM it becomes
        // /sdcard/DCIM/%, which also matches /sdcard/DCIM/Camera/a.jpg, so the exact parent check
        // further down drops such subfolder images.
        if (!TextUtils.isEmpty(folderFilter)) {
            selection = MediaStore.Images.Media.DATA + " LIKE ?";
            selectionArgs = new String[] { folderFilter + '/' + '%' };
        }

        // カーソル作成
        final ContentResolver cr = activity.getContentResolver();
        Cursor cursor = null;
        if (uri != null) {
            cursor = cr.query(uri, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }

        // The count check lets moveToFirst and the do-while run only when a first row exists.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // A missing column throws IllegalArgumentException, which the empty catch absorbs,
                // so the method returns whatever was collected before the throw.
                final int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                final int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                cursor.moveToFirst();
                do {
                    // パスを取り出す
                    final String path = cursor.getString(pathColumn);
                    // IDを取り出す
                    final long id = cursor.getLong(idColumn);
                    if (!TextUtils.isEmpty(path)) {
                        final File imageFile = new File(path);
                        // 画像ファイルの親フォルダを取り出す
                        final File folder = imageFile.getParentFile();
                        if (folder != null && (TextUtils.isEmpty(folderFilter)
                                || folderFilter.equals(folder.getAbsolutePath()))) {
                            // 画像ファイルのパスを配列に追加する
                            imagePipeline.add(path);

                            // 画像IDを配列に追加する
                            imageIdPipeline.add(id);

                            // Membership is tested on the folder list, so the map lookups find the
                            // list created when the folder was first seen. A folder that does not
                            // exist never enters the list or the maps, yet its images still land
                            // in imagePaths and imageIds.
                            if (folderPipeline.contains(folder)) {
                                // 配列にすでに同じフォルダが存在するので、それに該当する画像パスの配列があるはず
                                // その配列に画像ファイルパスを追加する
                                imagePathsByFolder.get(folder).add(path);

                                // 画像IDの配列に追加する
                                imageIdsByFolder.get(folder).add(id);
                            } else {
                                // まだ登録されていないフォルダ
                                // フォルダの配列に追加する
                                if (folder.exists()) {
                                    folderPipeline.add(folder);

                                    // 画像ファイルパスを収める配列を新しく作成する
                                    final ArrayList<String> imagePaths = new ArrayList<>();
                                    imagePaths.add(path);
                                    // フォルダをキーにして配列に加える
                                    imagePathsByFolder.put(folder, imagePaths);

                                    // 画像IDの配列を新しく作成する
                                    final ArrayList<Long> ids = new ArrayList<>();
                                    ids.add(id);
                                    imageIdsByFolder.put(folder, ids);
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Closed outside the try, so the cursor is released after a full walk and after the caught
        // exception.
        if (cursor != null) {
            cursor.close();
        }

        ImageFolderResult result = new ImageFolderResult();
        result.imagePaths = imagePipeline;
        result.folders = folderPipeline;
        result.imageIds = imageIdPipeline;
        result.pathsByFolder = imagePathsByFolder;

        return result;
    }

    /**
     * True only when the result holds exactly one entry, granted, for READ_EXTERNAL_STORAGE; a
     * request for two permissions gives false even if both were granted.
     */
    public static boolean isStoragePermissionGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        return grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returns true at once when the permission is held. Otherwise it shows a dialog handled by the
     * storage permission listeners and returns false without waiting for the user, so callers must
     * not go on to query on false.
     */
    public static boolean checkStoragePermission(FragmentActivity activity) {
        boolean result = false;

        final int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            result = true;
        } else {
            final String message = ResourceTimeUtils.getStringRes(R.string.turn_on_storage_permission);
            DialogHelper.showErrorDialogWithCancel(activity, message,
                    new StoragePermissionClickListener(activity),
                    new StoragePermissionCancelListener(activity));
        }
        return result;
    }
}
