/*
 * Manages app-local storage for voice data. getLocalpath creates the yjvoice folder under the
 * app's files directory, and getResourcepath creates model inside it. Both return paths ending in
 * '/', or an empty string on failure. The file helpers and asset copiers build full paths by plain
 * concatenation, so directory arguments must already end with a separator.
 */
package jp.co.weltalin.android.yjvoice;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * アプリ用ローカルデータクラス
 *
 */
public class LocalData {
    private static final String YJVOICE_DIR = "yjvoice";
    private static final String MODEL_DIR = "model";
    private static final String TAG = "YJVOICE:LocalData";

    /**
     * アプリ用ローカルデータ保存ディレクトリ取得
     *
     * @return l_path：ローカルデータ保存ディレクトリ(失敗時は空白)
     */
    public static String getLocalpath(Context context)
    {
        String l_path = "";

        // ローカルデータ保存ディレクトリ生成
        if (null != context) {
            //ベースとなるパスは内部保存領域:getFilesDirにする。
            //yjvoiceをベースパスに追加する。
            //下記はgetFilesDir＝通常/data/data/[アプリパッケージ名]/filesが取得される場合
            //ローカルデータ保存ディレクトリ＝/data/data/[アプリパッケージ名]/files/yjvoice
            l_path = context.getFilesDir().getAbsolutePath() + '/' + YJVOICE_DIR + '/';
            File f = new File(l_path);
            // ディレクトリ存在確認
            if (!f.exists()) {
                // mkdir creates only this last level, relying on getFilesDir to exist; a failure
                // empties the returned path.
                if (!f.mkdir()) {
                    // 作成失敗
                    Log.e(TAG, "error: failed in mkdir. path:" + f);
                    l_path = "";
                }
            }
        }
        return l_path;
    }

    /**
     * アプリ用リソースデータ保存ディレクトリ取得
     *
     * @return resourcepath：リソースデータ保存ディレクトリ(失敗時は空白)
     */
    public static String getResourcepath(Context context)
    {
        String resourcepath = "";

        if (null != context) {
            // アプリ用ローカルデータ保存ディレクトリ取得
            String localpath = getLocalpath(context);
            // An empty local path means the parent could not be created, so the model folder is
            // not attempted and "" is returned.
            if ((null != localpath) && (false == localpath.isEmpty())) {
                // リソースデータ保存ディレクトリ生成
                resourcepath = localpath + MODEL_DIR + '/';
                File f = new File(resourcepath);
                // ディレクトリ存在確認
                if (!f.exists()) {
                    if (!f.mkdir()) {
                        // 作成失敗
                        Log.e(TAG, "error: failed in mkdir. path:" + f);
                        resourcepath = "";
                    }
                }
            }
        }
        return resourcepath;
    }

    /**
     * ファイル存在確認
     *
     * @param fullpath　確認対象フルパスファイル名
     * @return boolianファイルが存在すればtrue
     */
    public static boolean fileExists(String fullpath)
    {
        boolean retbool = false;

        // Null or empty paths return false without touching the file system.
        if ((null != fullpath) && (false == fullpath.isEmpty())) {
            File f = new File(fullpath);
            retbool = f.exists();
        }
        return retbool;
    }

    /**
     * ファイル削除
     *
     * @param fullpath　削除対象フルパスファイル名
     * @return boolian削除に成功すればtrue
     */
    public static boolean deleteFile(String fullpath)
    {
        boolean retbool = false;

        if ((null != fullpath) && (false == fullpath.isEmpty())) {
            File f = new File(fullpath);
            // File.delete removes only files or empty directories; for anything else it returns
            // false.
            retbool = f.delete();
        }
        return retbool;
    }

    /**
     * ファイル全削除
     *
     * 指定ディレクトリ内の全ファイルを削除
     * 注！！ディレクトリは削除しない！！
     *
     * @param dirpath　全削除対象ディレクトリパス
     * @return boolianディレクトリパスが指定されていればtrue
     */
    public static boolean deleteFiles(String dirpath)
    {
        boolean retbool = false;

        if ((null != dirpath) && (false == dirpath.isEmpty())) {
            File dir = new File(dirpath);
            // dir.list returns null when the directory does not exist, which is treated as nothing
            // to delete.
            String[] children = dir.list();
            // ディレクトリが存在しない場合は削除対象なし
            if (children != null) {
                for (String s : children) {
                    // Joins without adding a separator: "a/b/" and "x" give "a/b/x", while "a/b"
                    // would give "a/bx". Individual delete results are ignored.
                    deleteFile(dirpath + s);
                }
            }
            // True means only that a path was given, not that every deletion succeeded.
            retbool = true;
        }
        return retbool;
    }

    /**
     * アセットファイルコピー
     *
     * @param context 操作コンテキスト
     * @param from 対象アセットファイル
     * @param to フルパスファイル
     * @return
     *  0：正常終了
     *  上記以外：異常終了
     */
    public static int copyAssetFile(Context context, String from, String to)
    {
        int retval = 0;
        try {
            AssetManager assetMgr = context.getResources().getAssets();
            InputStream in = assetMgr.open(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    // Copies in 102400-byte chunks until read returns a value not above zero,
                    // which ends the loop at end of stream.
                    byte[] buf = new byte[102400];
                    int read;
                    while (0 < (read = in.read(buf)))
                        out.write(buf, 0, read);
                } finally {
                    // The output is closed before the input, and both close even when a write
                    // fails.
                    out.close();
                }
            } finally {
                in.close();
            }
        }
        catch (NullPointerException e) {
            retval = -1;
        }
        catch (FileNotFoundException e) {
            retval = -1;
        }
        catch (IOException e) {
            retval = -1;
        }
        return retval;
    }

    /**
     * アセットディレクトリコピー
     *
     * @param context 操作コンテキスト
     * @param fromdir 対象アセットディレクトリ
     * @param todir コピー先ディレクトリのフルパス
     * @return
     *  0：正常終了
     *  上記以外：異常終了
     */
    public static int copyAssetFiles(Context context, String fromdir, String todir)
    {
        int retval = 0;
        try {
            AssetManager assetMgr = context.getResources().getAssets();
            String[] files = assetMgr.list(fromdir);
            // An empty asset listing counts as failure.
            if (0 >= files.length) {
                return -1;
            }
            for (String file : files) {
                // Asset names are joined with '/', target paths by plain concatenation, so todir
                // needs a trailing separator. The first failing file aborts with -1, and files
                // already copied remain.
                if (0 != copyAssetFile(context,fromdir + '/' + file, todir + file)) {
                    return -1;
                }
            }
        }
        catch (NullPointerException e) {
            retval = -1;
        }
        catch (IOException e) {
            retval = -1;
        }
        return retval;
    }

}
