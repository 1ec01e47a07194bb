/*
 * Opens a new HTTPS connection for each call, sends the token as a Bearer Authorization header and
 * asks for JSON. The connection is disconnected in the finally block whether the call returns or
 * throws. The reply body is read line by line and joined with no line breaks.
 */
package com.syvadex.provider.generic.secondarytow;

import android.content.Context;
import android.util.Log;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * JSON calls to the search and retrieve services.
 */
public class DocManageHttpClient {

    private static final int HTTP_OK = 200;
    private static final int HTTP_UNAUTHORIZED = 401;
    /**
     * Applies only to establishing the connection: 15000 ms, that is 15 seconds.
     */
    private static int connectionTimeOut = 15000;

    /**
     * GETs url when jsonBody is null, else POSTs it, and returns the body. A 401 returns
     * "UNAUTHORIZED". UnknownHostException is passed on; any other failure becomes an Exception
     * with the upload error text.
     */
    public String callApiCall(Context context, String urlStr, String jsonBody, String token) throws Exception {
        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(connectionTimeOut);
            conn.setRequestProperty("Accept", "application/json");
            // The token is concatenated as given, so a null token produces the header value
            // "Bearer null".
            conn.setRequestProperty("Authorization", "Bearer " + token);
            if (jsonBody != null) {
                conn.setRequestMethod("POST");
                // setDoOutput must come before getOutputStream. The body is written as UTF-8 bytes
                // and the stream is closed before the response code is read.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream os = conn.getOutputStream();
                os.write(jsonBody.getBytes("UTF-8"));
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }
            // Sends the GET, or completes the POST, and blocks until the status line arrives.
            int serverResponseCode = conn.getResponseCode();
            Log.d(Constants.TAG, Constants.TAG + " " + urlStr + "->" + serverResponseCode);
            // Checked before the OK test so that a 401 returns the marker instead of falling into
            // the generic error.
            if (serverResponseCode == HTTP_UNAUTHORIZED) {
                return "UNAUTHORIZED";
            }
            // Any other status, including other 2xx codes such as 201 or 204, counts as failure.
            if (serverResponseCode != HTTP_OK) {
                throw new Exception(context.getString(R.string.doc_upload_error_message));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            // readLine strips line endings, so a multi-line JSON reply comes back as one line,
            // which JSON parsing tolerates.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            return response.toString();
        } catch (UnknownHostException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(context.getString(R.string.doc_upload_error_message));
        } finally {
            // conn is still null if building the URL or opening the connection failed, hence the
            // check before disconnecting.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
