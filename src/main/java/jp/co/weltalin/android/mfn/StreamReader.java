/*
 * readAll decodes the whole stream as UTF-8 and concatenates its lines into one string.
 */
package jp.co.weltalin.android.mfn;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文字列のストリームからの読み込み処理を担う.
 */
public final class StreamReader {
  public final int limit;


  public StreamReader(int limit) {
    this.limit = limit;
  }

  public static String readAll(BufferedInputStream bis) throws IOException {
    StringBuilder sb = new StringBuilder();

    BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
    String line;

    while ((line = reader.readLine()) != null) {
      // readLine strips line terminators and none are added back, so the input "a\nb" becomes
      // "ab".
      sb.append(line);
    }

    return sb.toString();
  }
}
