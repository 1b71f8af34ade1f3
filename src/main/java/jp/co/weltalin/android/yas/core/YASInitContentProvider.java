/*
 * Uses a content provider purely as an early start-up hook. Android calls attachInfo when it
 * installs the provider during app start. Here that call first creates the YASLogManager singleton
 * and its shared state, then initializes it with the context. Any failure is reported and
 * swallowed so app start continues. The data methods are inert and return null, false or 0.
 */
package jp.co.weltalin.android.yas.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.internal.fido.e0_2;

public class YASInitContentProvider extends ContentProvider {

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        try {
            // Must come before initialize, which reads the shared state without a null check.
            YASLogManager.getInstance();
            YASLogManager.initialize(context);
        } catch (Throwable e) {
            e0_2.a("内部実装の初期化に失敗しました。");
            ErrorReporter.getInstance().report("初期化エラー", "内部実装の初期化に失敗しました。", e);
        }
        // The base implementation records the provider info and then calls onCreate.
        super.attachInfo(context, info);
    }

    @Override
    public final boolean onCreate() {
        // do nothing
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // do nothing
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        // do nothing
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // do nothing
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // do nothing
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // do nothing
        return 0;
    }
}
