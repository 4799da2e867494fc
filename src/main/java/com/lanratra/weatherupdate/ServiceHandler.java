package com.lanratra.weatherupdate;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.net.URL;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Fetches the body of a weather request. The screens and the widget call it with method 1, a GET,
 * the only one they use. When the Java system property weather.api is set (for example
 * http://127.0.0.1:8080), it takes the place of the URL's scheme and host.
 */
public class ServiceHandler {

    /**
     * Returns the response body, or null when the request fails or the answer is not a success.
     */
    public String makeServiceCall(String url, int method) {
        AndroidHttpClient client = AndroidHttpClient.newInstance(ServiceHandler.class.getName());
        try {
            String api = System.getProperty("weather.api");
            if (api != null) {
                url = api + new URL(url).getFile();
            }
            return client.execute(new HttpGet(url), new BasicResponseHandler());
        } catch (Exception e) {
            Log.e("ServiceHandler", "request failed: " + e);
            return null;
        } finally {
            client.close();
        }
    }
}
