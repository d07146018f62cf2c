/*
 * Runs one HTTP GET off the main thread and hands a string result to a ResultCallback when it
 * finishes. doInBackground uses the first argument to choose a plain fetch or a fetch through the
 * encrypted base address, and may pass the body through ResponseParser. onPostExecute then
 * forwards the result to the listener. Network failures come back as text starting "GetData Err"
 * instead of exceptions, so they reach the parser or the listener like any other body.
 */
package com.norneVel.dialer;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class NetworkTask
  extends AsyncTask<String, Void, String>
{
  /**
   * Read in onPostExecute without a null check, so setListener must be called before the task can
   * deliver a non-empty result.
   */
  ResultCallback listener;
  
  private static String fetchUrl(String path)
  {
    String result;
    try
    {
      HttpURLConnection conn = (HttpURLConnection)new URL(path).openConnection();
      // Connect and read each time out after 30 seconds, which then surfaces as the IoErr text.
      conn.setConnectTimeout(30000);
      conn.setReadTimeout(30000);
      conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
      conn.connect();
      InputStream is = conn.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      StringBuilder sb = new StringBuilder();
      String line;
      // readLine drops line terminators, so a multi-line body arrives joined into one line.
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
      result = sb.toString();
      is.close();
      conn.disconnect();
    }
    catch (MalformedURLException e)
    {
      result = "GetData Err , MaUrlErr=" + e;
    }
    catch (IOException e)
    {
      result = "GetData Err , IoErr=" + e;
    }
    catch (Exception e)
    {
      result = "GetData Err , ExErr=" + e;
    }
    return result;
  }
  
  private static String fetchEncryptedUrl(String path)
  {
    String result;
    try
    {
      // The base address is stored encrypted; the path is sent encrypted and hex-encoded.
      AesCipher aes = new AesCipher();
      String rawKey = "dd8b4a8cc10b70a0d815c9f4ae45e075f5cf17ee79250f7495eb3096b23de715879e5f3bcca3f64fd4732e5d045848f6";
      // trim strips leading and trailing whitespace and control characters from the decrypted text
      // before it is used as the URL prefix.
      String key = new String(aes.decrypt(rawKey)).trim();
      String encryptedUrl = AesCipher.toHex(aes.encrypt(path));
      // The hex-encoded ciphertext is appended to the decrypted base with no separator added.
      HttpURLConnection conn = (HttpURLConnection)new URL(key + encryptedUrl).openConnection();
      conn.setConnectTimeout(30000);
      conn.setReadTimeout(30000);
      InputStream is = conn.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      int count;
      // Unlike fetchUrl, this copies raw bytes in 1024-byte chunks and keeps line breaks; the
      // String constructor then decodes them with the platform default charset.
      while ((count = is.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
      result = new String(out.toByteArray());
      is.close();
      conn.disconnect();
    }
    catch (MalformedURLException e)
    {
      result = "GetData Err , MaUrlErr=" + e;
    }
    catch (IOException e)
    {
      result = "GetData Err , IoErr=" + e;
    }
    catch (Exception e)
    {
      result = "GetData Err , ExErr=" + e;
    }
    return result;
  }
  
  public final void setListener(ResultCallback callback)
  {
    this.listener = callback;
  }
  
  // First argument selects the request type, second is the request path.
  protected final String doInBackground(String... args)
  {
    // "sub" results become a user message and "set" and "ckd" return the raw body. Any other type
    // is fetched as a plain URL and also passed to parseResult as the type.
    String r = null;
    if ("sub".equals(args[0])) {
      r = ResponseParser.toUserMessage(fetchEncryptedUrl(args[1]));
    } else if (("set".equals(args[0])) || ("ckd".equals(args[0]))) {
      r = fetchEncryptedUrl(args[1]);
    } else {
      r = ResponseParser.parseResult(args[0], fetchUrl(args[1]));
    }
    return r;
  }
  
  protected final void onPostExecute(String str)
  {
    // isEmpty also rejects the literal text "null", so such a result never reaches the listener.
    if (!PhoneUtils.isEmpty(str)) {
      this.listener.onResult(str);
    }
  }
}
