/*
 * Fetches a fixed JSON URL with a blocking HTTP GET and returns the response body as a String.
 * httpGetRequest opens the connection and hands the body stream to streamToString. Both methods
 * return null on failure, so callers must check for null. On Android this must run off the main
 * thread, where network calls throw NetworkOnMainThreadException.
 */
package com.welrarex.funnyvideos.utiltool;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetWirkRequestEntity {
    /**
     *
     * @return request res
     */
    public String  httpGetRequest(){
        String res = null;
         try {
             URL url = new URL("http://funvideos.example/fun_videos/latestvideojson.php?" + "&popular_catName=Funny%20Videos");
             HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
             urlConnection.setConnectTimeout(10000);
             urlConnection.setReadTimeout(30000);
             urlConnection.setRequestMethod("GET");
             urlConnection.connect();
             // Only a 200 response yields a body; any other code is logged and leaves res null. An
             // exception while connecting or reading also leaves res null, since it is returned
             // after the catch blocks.
             if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                 res = streamToString(urlConnection.getInputStream());
                 urlConnection.disconnect();
                 Log.e("=======>", "request 200");
             } else {
                 Log.e("=======>", "request error"+urlConnection.getResponseCode());
                 urlConnection.disconnect();
                 res = null;
             }
         } catch (MalformedURLException e) {
             Log.e("=======>", "cvreat url error"+e.getMessage());
             e.printStackTrace();
         } catch (IOException e) {
             Log.e("=======>", "creat HttpUrlConnection error"+e.getMessage());
             e.printStackTrace();
         }
        return res;
    }

    /**
     * @param is input stream to read
     * @return stream content as string
     */
    public String streamToString(InputStream is) {
try {
    ByteArrayOutputStream  baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len = 0;
    // The stream is read in 1024-byte chunks until read returns -1 at end of stream.
    while ((len = is.read(buffer)) != -1) {
        baos.write(buffer, 0, len);
    }
    baos.close();
    is.close();
    byte[] byteArray = baos.toByteArray();
    // The bytes are decoded with the platform default charset. Any exception, including a read
    // error, returns null instead.
    return new String(byteArray);
} catch (Exception e) {
    Log.e("error", e.toString());
    return null;
}
    }


}
