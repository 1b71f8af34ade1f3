/*
 * Mutable holder for an access token, an expiration number and an optional refresh token. toString
 * leaves out refresh_token when it is null.
 */
package ci;

public final class Token2 {
  public String accessToken;
  public long expiration;
  public String refreshToken;

  public Token2(final String accessToken, final long expiration) {
    this.refreshToken = null;
    this.accessToken = accessToken;
    this.expiration = expiration;
  }

  @Override
  public final String toString() {
    String text = "{access_token: " + this.accessToken + ", expiration: " + Long.toString(this.expiration);
    if (this.refreshToken != null) {
      text = text + ", refresh_token: " + this.refreshToken;
    }

    text = text + "}";
    return text;
  }

  /**
   * The argument order differs from the two-argument constructor: expiration comes first here.
   */
  public Token2(final long expiration, final String accessToken, final String refreshToken) {
    this.accessToken = accessToken;
    this.expiration = expiration;
    this.refreshToken = refreshToken;
  }

  /**
   * Leaves both tokens null and expiration 0.
   */
  public Token2() {
  }
}
