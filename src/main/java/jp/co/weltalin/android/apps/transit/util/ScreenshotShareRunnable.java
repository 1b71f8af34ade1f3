/*
 * Captures a laid-out LinearLayout as a PNG, stores it in the shared image collection, then
 * restores view visibility and offers to share the image. On Android 10 and later the bitmap is
 * written into a MediaStore row opened as a file descriptor. On older versions it is saved through
 * MediaStore.Images.Media.insertImage, its date columns are set, and the media scanner is
 * notified. After the save attempt, three list pairs go to ShareUtils.applyVisibility and the
 * progress dialog closes. A share dialog follows only when a content URI string was obtained.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import app.ads.measurement.ScreenLogger;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class ScreenshotShareRunnable implements Runnable {
    public final LinearLayout view;
    public final FragmentActivity activity;
    /**
     * The six lists are used only as three source/destination pairs for ShareUtils.applyVisibility
     * after the save attempt.
     */
    public final List srcFiles;
    public final ArrayList dstFiles;
    public final ArrayList srcNames;
    public final ArrayList dstNames;
    public final ArrayList srcItems;
    public final ArrayList dstItems;

    /**
     * Dismissed after the save attempt, whether it succeeded or not.
     */
    public final SafeProgressDialog dialog;

    /**
     * Used here only to hand to the share dialog's click listener.
     */
    public final ScreenLogger listener;

    public ScreenshotShareRunnable(LinearLayout view, FragmentActivity activity,
                                   List srcFiles, ArrayList dstFiles,
                                   ArrayList srcNames, ArrayList dstNames,
                                   ArrayList srcItems, ArrayList dstItems,
                                   SafeProgressDialog dialog,
                                   ScreenLogger listener) {
        this.view = view;
        this.activity = activity;
        this.srcFiles = srcFiles;
        this.dstFiles = dstFiles;
        this.srcNames = srcNames;
        this.dstNames = dstNames;
        this.srcItems = srcItems;
        this.dstItems = dstItems;
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Draws views and shows dialogs, so it has to run on the main thread.
     */
    @Override
    public void run() {
        // Stays null when saving fails on either branch, and null means no share dialog is shown.
        String imagePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RGB_565 uses 2 bytes per pixel and no alpha, so a 1080×1920 view needs 1080·1920·2 =
            // 4,147,200 bytes. The view must have non-zero width and height, or createBitmap
            // throws IllegalArgumentException.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);
            view.draw(new Canvas(b));

            ContentResolver contentResolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.TITLE, ResourceTimeUtils.getStringRes(R.string.app_name_short));
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, ResourceTimeUtils.getStringRes(R.string.search_result_title));
            // The insert reserves a row on the primary external volume. A null URI is reported to
            // Crashlytics and leaves imagePath null.
            Uri itemUri = contentResolver.insert(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    values);
            if (itemUri != null) {
                ParcelFileDescriptor pfd = null;
                OutputStream os = null;
                try {
                    // Opens the new row's file for writing; a null descriptor also leaves
                    // imagePath null.
                    pfd = contentResolver.openFileDescriptor(itemUri, "w", null);
                    if (pfd != null) {
                        os = new FileOutputStream(pfd.getFileDescriptor());
                        // PNG is lossless, so the quality argument 90 has no effect.
                        b.compress(Bitmap.CompressFormat.PNG, 90, os);
                        imagePath = itemUri.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while opening or writing is printed and reported, and imagePath
                    // stays null if it happened before the assignment.
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("ScreenShot error:", e));
                } finally {
                    // The stream is closed before the descriptor it wraps, each in its own try so
                    // that a failure closing one still lets the other close.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("ScreenShot IO error:", e));
                    }
                    try {
                        if (pfd != null) {
                            pfd.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("ScreenShot IO error:", e));
                    }
                }
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("ScreenShot insert error"));
            }
        } else {
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);
            view.draw(new Canvas(b));
            OutputStream output = null;
            File imageFile = null;

            try {
                imageFile = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "transit_share.png");
                imageFile.getParentFile().mkdirs();
                output = new FileOutputStream(imageFile);
                b.compress(Bitmap.CompressFormat.PNG, 90, output);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                }
            }

            // insertImage stores the in-memory bitmap b and returns its content URI as a string,
            // or null when the insert fails.
            imagePath = MediaStore.Images.Media
                    .insertImage(
                            activity.getContentResolver(),
                            b,
                            ResourceTimeUtils.getStringRes(R.string.app_name_short),
                            ResourceTimeUtils.getStringRes(R.string.search_result_title));

            ContentResolver resolver = activity.getContentResolver();
            if (!TextUtils.isEmpty(imagePath)) {
                Uri urlImage = Uri.parse(imagePath);
                ContentValues values = new ContentValues();
                // DATE_ADDED and DATE_MODIFIED are in seconds and DATE_TAKEN is in milliseconds,
                // which is why only two of them are divided. For example, 12,345 ms is stored as
                // 12.
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED,
                        System.currentTimeMillis() / 1000);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                        System.currentTimeMillis());
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        System.currentTimeMillis() / 1000);
                // The row is matched by the numeric id at the end of the returned URI.
                // ContentUris.parseId throws NumberFormatException if that segment is not a
                // number.
                resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                        MediaStore.Images.ImageColumns._ID + "=?",
                        new String[] {"" + ContentUris.parseId(urlImage)});
                // Sent through the application context so that the media scanner picks up the
                // saved image.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(urlImage);
                TransitApplication.Companion.getInstance().sendBroadcast(intent);
            }
        }
        // Runs on both branches whatever the save outcome, before the progress dialog is
        // dismissed.
        ShareUtils.applyVisibility(srcFiles, dstFiles);
        ShareUtils.applyVisibility(srcNames, dstNames);
        ShareUtils.applyVisibility(srcItems, dstItems);
        dialog.dismiss();
        if (imagePath != null) {
            final String finalPath = imagePath;
            // The dialog depends on whether the package named by app_pkg_name_line is installed.
            // If it is, a list dialog built from capture_dialog_list with LineShareClickListener
            // is shown. Otherwise a two-button share/close dialog with ShareClickListener is
            // shown, with no handler for close.
            final boolean installed = DateUtils
                    .isAppInstalled(ResourceTimeUtils.getStringRes(R.string.app_pkg_name_line));
            final ScreenLogger listener = this.listener;
            if (installed) {
                final Context context = view.getContext();
                DialogHelper.showListDialog(
                        context,
                        ResourceTimeUtils.getStringRes(R.string.capture_dialog_title),
                        R.drawable.ic_action_about,
                        ResourceTimeUtils.getStringRes(R.string.capture_dialog_msg),
                        null,
                        TransitApplication.Companion.getInstance().getResources().getStringArray(R.array.capture_dialog_list),
                        0,
                        R.string.button_share,
                        R.string.button_close,
                        new LineShareClickListener(listener, context, finalPath)
                );
            } else {
                final Context context = view.getContext();
                final String title = ResourceTimeUtils.getStringRes(R.string.capture_dialog_title);
                DialogHelper.showTwoButtonDialog(
                        context,
                        ResourceTimeUtils.getStringRes(R.string.capture_dialog_msg),
                        title,
                        ResourceTimeUtils.getStringRes(R.string.button_share),
                        ResourceTimeUtils.getStringRes(R.string.button_close),
                        new ShareClickListener(listener, context, finalPath),
                        null
                );
            }
        }
    }
}
