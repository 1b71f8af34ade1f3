package ci;

import android.net.Uri;

public final class UrlQueryBuilder {
  public Uri.Builder uriBuilder;
  public String scheme;
  public String host;
  public String path;
  public String query;
  public String fragment;

  /**
   * The first value for a key wins. A key already in the query, even with an empty value, is left
   * as is.
   */
  public final void appendParamIfAbsent(String key, String value) {
    Uri.Builder builder = this.uriBuilder;
    Uri currentUri = builder.build();
    String existing = currentUri.getQueryParameter(key);
    if (existing == null) {
      // null の時のみ追記、 null 以外は追加しない。
      builder.appendQueryParameter(key, value);
    }
  }
}
