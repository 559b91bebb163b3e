/*
 * Sends a map as a URL-encoded form body over HTTP or HTTPS and logs each line of the response.
 * postForm builds the body and gets its connection from openTrustedConnection, which sets a fresh
 * SSL socket factory for HTTPS and the same timeouts for both schemes. The body is fully written
 * and closed before the response is read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpPoster {

  private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  private static final int TIMEOUT_MS = 3000;

  /**
   * Every key and value must be a String, or the cast throws. An entry "a" to "x y" becomes a=x+y,
   * and entries are joined with '&' in the map's iteration order.
   */
  public static void postForm(Map<?, ?> data, URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
    URLConnection urlConnection = openTrustedConnection(url);

    StringBuilder sb = new StringBuilder();
    for (Iterator<?> iter = data.keySet().iterator(); iter.hasNext();) {
      if (sb.length() != 0) sb.append('&');

      String key = (String) iter.next();
      sb.append(URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, new byte[]{})));

      sb.append('=');
      sb.append(URLEncoder.encode((String) data.get(key), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    // Must be set before getOutputStream; on an HTTP connection this makes the request a POST.
    urlConnection.setDoOutput(true);

    OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());

    AppLogger2.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

    wr.write(sb.toString());
    wr.flush();
    wr.close();

    AppLogger2.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Reading the response completes the request; its lines are only logged, and nothing is
    // returned to the caller.
    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
    String line;
    while ((line = rd.readLine()) != null) {
      AppLogger2.logDebug(LOG_TAG, line);
    }
    rd.close();
  }

  private static URLConnection openTrustedConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
    URLConnection connection = url.openConnection();
    if ((connection instanceof HttpsURLConnection)) {
      SSLContext context = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // null trust managers: the platform's default certificate validation is used
      context.init(new KeyManager[0], null, new SecureRandom());

      SSLSocketFactory socketFactory = context.getSocketFactory();
      ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
    }
    // 3000 ms each for connect and read, so a slow server makes a timeout exception reach the
    // caller.
    connection.setConnectTimeout(TIMEOUT_MS);
    connection.setReadTimeout(TIMEOUT_MS);
    return connection;
  }

}
