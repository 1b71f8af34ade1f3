/*
 * Assembles an authorization URI. The caller must set uriBuilder, which is never created here,
 * along with baseUrl and the OAuth fields, and may append parameters first.
 * generateAuthorizationUri then takes scheme, authority and path from baseUrl and adds each of the
 * four OAuth parameters only if it is not already present.
 */
package ci;

import android.net.Uri;

public final class UrlQueryBuilder {
  public Uri.Builder uriBuilder;
  public String scheme;
  public String host;
  public String path;
  public String query;
  public String fragment;
  public String baseUrl;
  public String clientId;
  public String redirectUri;
  public String responseType;
  public String state;

  /**
   * The URI is rebuilt on each call to look the key up, so an earlier value wins. For example,
   * with "state=abc" already appended, this.state is ignored.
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

  /**
   * The endpoint at baseUrl with the OAuth parameters (response_type, client_id, redirect_uri,
   * state) and every parameter appended before.
   */
  public final Uri generateAuthorizationUri() {
    // Only scheme, authority and path are taken from baseUrl; its own query and fragment are not
    // copied.
    Uri endpoint = Uri.parse(this.baseUrl);
    this.uriBuilder.scheme(endpoint.getScheme())
        .encodedAuthority(endpoint.getEncodedAuthority())
        .encodedPath(endpoint.getEncodedPath());
    appendParamIfAbsent("response_type", this.responseType);
    appendParamIfAbsent("client_id", this.clientId);
    appendParamIfAbsent("redirect_uri", this.redirectUri);
    appendParamIfAbsent("state", this.state);
    return this.uriBuilder.build();
  }
}
