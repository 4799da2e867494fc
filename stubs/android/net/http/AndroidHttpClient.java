/*
 * Stand-in for Android's legacy android.net.http.AndroidHttpClient, which android-all 15 no
 * longer holds. It does the request with java.net.HttpURLConnection and hands the handler an
 * httpcore response: building Apache's own client inside Robolectric clashes with the old
 * org.apache.http classes that android-all still carries.
 */
package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

public final class AndroidHttpClient {

    private final String userAgent;

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("User-Agent", userAgent);
            int status = connection.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body != null) {
                ByteArrayEntity entity = new ByteArrayEntity(body.readAllBytes());
                entity.setContentType(connection.getContentType());
                response.setEntity(entity);
            }
            return handler.handleResponse(response);
        } finally {
            connection.disconnect();
        }
    }

    public void close() {
    }
}
