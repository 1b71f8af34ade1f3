package jp.co.weltalin.android.customlog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 圧縮レベルを指定できる gzip 出力（-1 は既定のレベル）。
 */
public final class GzipOutputStream extends GZIPOutputStream {
    public GzipOutputStream(OutputStream out, int level) throws IOException {
        super(out);
        def.setLevel(level);
    }
}
