package jp.co.weltalin.cybevio.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * StringUtil
 */
public class StringUtil {

    /**
     * Concatenate the String array with the conditions that separated by space character.
     *
     * @param strings String array
     * @return Concatenated string.
     */
    public static String implode(String[] strings) {
        // The separator starts empty, so there is no leading space. {"openid", "profile"} gives
        // "openid profile"; an empty array gives "".
        String sp = "";
        final StringBuilder builder = new StringBuilder();
        for (String str : strings ) {
            builder.append(sp + str);
            sp = " ";
        }
        return builder.toString();
    }

    /**
     * bitmapをstringに変換
     *
     * @param context Context
     * @param image 画像のリソースID
     * @return PNGのdata URI文字列
     */
    public static String convertBitmap2String(Context context, int image) {

        String base64Img = "";

        // image must decode to a bitmap. Otherwise decodeResource returns null and the compress
        // call below throws.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image);

        // ByteArrayOutputStreamのインスタンス
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 圧縮する
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // base64に変換
        base64Img = "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

        // The result starts with "data:image/png;base64," and NO_WRAP keeps it on one line.
        return base64Img;
    }

    /**
     * Convert InputStream to String.
     *
     * @param in InputStream.
     * @return String.
     */
    public static String convertInputStream2String(InputStream in) {
        String string = "";
        try {
            // Read in chunks until the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            // Decoded with the platform default charset.
            string = new String(out.toByteArray());
        } catch(IOException e) {
            // Return an empty string on read failure.
        }

        return string;
    }

    /**
     * Check list is empty.
     *
     * @param list Target list.
     * @return List is empty.
     */
    public static boolean isEmptyList(List list) {
        return (list == null || list.isEmpty());
    }
}
