/*
 * Performs a blocking HTTP GET with Apache HttpClient and returns the body as a UTF-8 string, or
 * null on any failure. Each call creates a new client with 30-second connect and read timeouts and
 * stores it in the public client field. The client's connection manager is shut down before the
 * method returns.
 */
package app.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpFetcher {
  public DefaultHttpClient client = null;

  /** HTTPでデータを取得して返します。 */
  public final String fetch(String uri) {
    DefaultHttpClient localClient = null;
    try {
      HttpGet request = new HttpGet(uri);
      HttpParams params = new BasicHttpParams();
      params.setIntParameter("http.connection.timeout", 30000);
      params.setIntParameter("http.socket.timeout", 30000);

      localClient = client = new DefaultHttpClient(params);
      request.setHeader("Connection", "Keep-Alive");
      HttpResponse response = localClient.execute(request);

      if (response.getStatusLine().getStatusCode() == 200) {
        return EntityUtils.toString(response.getEntity(), "UTF-8");
      }
      else {
        // Any status other than 200 is turned into an exception, so it takes the same
        // null-returning path as network errors.
        throw new Exception("");
      }
    } catch (Exception e) {
      // 通信エラーが発生した場合はnullを返す。
      return null;
    } finally {
      // This runs after the entity has already been read into a string, so shutting down here does
      // not cut the returned body short.
      if (localClient != null) {
        localClient.getConnectionManager().shutdown();
      }
    }
  }
}
