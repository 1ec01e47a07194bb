/*
 * Builds a token request for the OAuth endpoint and stores the server's reply. getOauthTokenReq
 * returns an HttpPost with a form-encoded grant body, a Basic Authorization header and a
 * connection timeout, but does not send it. The caller runs the request and passes the response
 * text to parseOAuthResponse. That method saves the token fields and a login time in the app's
 * SharedPreferences. It then sets the same access token on the holder from
 * OauthAnonymousToken.getInstance and returns Constants.success or Constants.network_unavailable.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.content.SharedPreferences;

import com.splunk.mint.Mint;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class OauthUtility {

    private OauthAnonymousToken mAnonymousToken;

    private Context mContext, mActivity;
    String responseBody = null;
    HttpClient httpclient = new DefaultHttpClient();

    public OauthUtility(Context mContext, Context mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        // The token holder comes from OauthAnonymousToken.getInstance, and parseOAuthResponse
        // clears and then resets its access token.
        mAnonymousToken = OauthAnonymousToken.getInstance();
    }

    public HttpPost getOauthTokenReq() throws Exception {
        StringBuilder oAuthSB = new StringBuilder();
        // The header value is the Basic scheme prefix followed by the stored encoded-credentials
        // constant, so nothing is encoded at run time.
        oAuthSB.append(Constants.OAUTH_BASIC).append(Constants.OAUTH_HEADER64);

        StringEntity params = null;

        String requestBody = Constants.GRANT_FIELD + "=" + Constants.GRANT_TYPE;

        //Form-encoded grant body
        params = new StringEntity(requestBody);
        params.setContentType(Constants.URL_ENCODED);

        //Set Post with REST Url
        HttpPost responsePost = new HttpPost(Constants.OAUTH_URL);

        //Set constructed entity above to Post
        responsePost.setEntity(params);

        //Adding Connection Timeout
        final BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.connectionTimeOut);
        // With expect-continue off, the body is sent with the headers instead of waiting for an
        // HTTP 100 reply first.
        HttpProtocolParams.setUseExpectContinue(httpParams, false);
        responsePost.setParams(httpParams);

        //Header with auth
        responsePost.setHeader(Constants.AUTHORIZATION, oAuthSB.toString());

        return responsePost;
    }

    /**
     * Success needs the text to parse as a JSONObject and to contain all four names as substrings.
     * A reply that parses but lacks one of them yields network_unavailable, and so does text that
     * is not JSON, after it is logged to Mint.
     */
    public String parseOAuthResponse(String response) throws NullPointerException {

        try {
            JSONObject jsonObj = new JSONObject(response);

            if (response.contains("access_token")
                    && response.contains("token_type")
                    && response.contains("expires_in")
                    && response.contains("scope")) {

                //Empty the earlier static singleton
                mAnonymousToken.setAccess_token(null);

                //Modify the App Storage with new AnonymousLoginTime
                SharedPreferences appStorageSharedPrefs = mContext.getSharedPreferences(
                        Constants.APPSTORAGE, Context.MODE_APPEND);
                // commit writes synchronously, so the stored token is saved before the in-memory
                // holder is set below.
                SharedPreferences.Editor appStorageSharedPrefsEditor = appStorageSharedPrefs
                        .edit();
                // AnonymousLoginTime is the device clock in epoch milliseconds at parse time, not
                // a value from the server.
                appStorageSharedPrefsEditor.putLong("AnonymousLoginTime", System.currentTimeMillis());
                appStorageSharedPrefsEditor.putString("access_token", jsonObj.getString("access_token"));
                appStorageSharedPrefsEditor.putString("token_type", jsonObj.getString("token_type"));
                appStorageSharedPrefsEditor.putString("expires_in", jsonObj.getString("expires_in"));
                appStorageSharedPrefsEditor.putString("scope", jsonObj.getString("scope"));
                appStorageSharedPrefsEditor.commit();

                //Update the static oAuthToken
                mAnonymousToken.setAccess_token(jsonObj.getString("access_token"));
                return Constants.success;
            } else
                return Constants.network_unavailable;
        } catch (JSONException e) {
            Mint.logException(e);
            return Constants.network_unavailable;
        }
    }
}
