/*
 * Sends form-encoded parameters to a URL and copies the response text line by line through
 * MZInputStreamListener, either into a caller's stream or into a returned string. One timeout
 * value serves as the connect timeout, the read timeout and the listener's copy limit. For HTTP
 * connections the response code is kept for getStatusCode.
 */
package com.galterex.common.application.actions.helpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlLauncher
{
  private static String URL_ENCODING = "UTF-8";

  private int statusCode;

  /**
   * Collects the response in memory and decodes it with the platform default charset. Any failure
   * is rethrown with the URL in the message.
   */
  public String callURL(String targetUrlString, Map parameterNameValuePairMap, long timeOut)
    throws Exception
  {
    String retValue = null;
    OutputStream outStream = null;
    try
    {
      ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();
      outStream = new DataOutputStream(byteArrayOutStream);

      callURL(targetUrlString, parameterNameValuePairMap, timeOut, outStream);
      retValue = byteArrayOutStream.toString();
    } catch (Exception e) {
      throw new Exception("Exception invoking the url: " + targetUrlString + ". Exception: " + e.getMessage());
    }
    finally
    {
      if (outStream != null)
        try
        {
          outStream.close();
        }
        catch (Exception e)
        {
        }
    }
    return retValue;
  }

  public void callURL(String targetUrlString, Map parameterNameValuePairMap, long timeOut, OutputStream outStream)
    throws Exception
  {
    DataOutputStream dataOut = null;

    URL url = null;
    URLConnection urlCon = null;

    DataInputStream inputData = null;
    BufferedReader reader = null;
    try
    {
      url = new URL(targetUrlString);
      urlCon = url.openConnection();
      // The long timeout is cast to int, so values outside int range lose their high bits.
      urlCon.setConnectTimeout((int) timeOut);
      urlCon.setReadTimeout((int) timeOut);
      urlCon.setDoInput(true);
      urlCon.setDoOutput(true);
      urlCon.setUseCaches(false);

      StringBuffer data = new StringBuffer();
      if (parameterNameValuePairMap != null)
      {
        Iterator keyIter = parameterNameValuePairMap.keySet().iterator();
        while (keyIter.hasNext())
        {
          String key = keyIter.next().toString();
          Object rawValue = parameterNameValuePairMap.get(key);
          String value = rawValue != null ? rawValue.toString() : null;

          // A null value is sent as empty. For example, a map of a to null and b to "x y" encodes
          // as "a=&b=x+y", in the map's iteration order.
          if (value == null) {
            value = "";
          }
          if (data.length() > 0)
          {
            data.append("&");
          }
          data.append(URLEncoder.encode(key, URL_ENCODING) + "=" + URLEncoder.encode(value, URL_ENCODING));
        }
      }
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(byteOut);
      // writeBytes keeps only the low byte of each char, which loses nothing here because
      // URL-encoded text is ASCII.
      out.writeBytes(data.toString());
      byte[] buf = byteOut.toByteArray();

      urlCon.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      urlCon.setRequestProperty("Content-length", buf.length+"");
      dataOut = new DataOutputStream(urlCon.getOutputStream());

      dataOut.write(buf);
      dataOut.flush();

      inputData = new DataInputStream(urlCon.getInputStream());

      MZInputStreamListener responseListener = new MZInputStreamListener(inputData);
      if (urlCon instanceof HttpURLConnection)
      {
        // The code is read after getInputStream, so it is recorded only when opening the response
        // stream succeeded.
        setStatusCode(((HttpURLConnection)urlCon).getResponseCode());
      }
      responseListener.setToOutStream(outStream);
      responseListener.setTimeOut(timeOut);
      responseListener.start();

      invokeCloseMethod(dataOut);

      // Set to null so the finally block does not close it a second time.
      dataOut = null;
    } catch (IOException e) {
      throw new Exception(e.getMessage());
    }
    catch (Exception e)
    {
      throw new Exception(e.getMessage());
    }
    finally
    {
      invokeCloseMethod(dataOut);
      invokeCloseMethod(reader);
      invokeCloseMethod(inputData);
    }
  }

  /**
   * Calls a public no-argument close found by reflection. Null input is ignored, and any failure,
   * including a missing close method, is swallowed.
   */
  public static void invokeCloseMethod(Object obj)
  {
    if (obj == null)
      return;
    try
    {
      Method closeMethod = obj.getClass().getMethod("close", new Class[0]);
      closeMethod.invoke(obj, new Object[0]);
    }
    catch (Exception e)
    {
    }
  }

  public int getStatusCode()
  {
    return this.statusCode;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }
}
