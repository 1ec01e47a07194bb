package com.syvadex.provider.generic.secondarytow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.OauthUtility;
import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Hands the document services a bearer token: the stored one while it is valid, else a new one
 * from the OAuth service. Runs on the caller's (background) thread.
 */
public class AuthtokenGenerator {

    public static final String TOKEN_EXPIRY_INTERVAL = "docTokenExpiryInterval";
    public static final String TOKEN_UPDATED_TIME = "docTokenUpdatedTime";
    public static final String TOKEN_VALUE = "docTokenValue";

    public interface onTokenRefreshListener {
        void onTokenReceived(String token) throws Exception;
    }

    /**
     * The listener is called before this returns. Network failures (UnknownHostException when
     * offline) reach the caller.
     */
    public void checkAuthTokenWithExpiry(Context context, onTokenRefreshListener listener) throws Exception {
        SharedPreferences pref = context.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
        String token = pref.getString(TOKEN_VALUE, null);
        if (TextUtils.isEmpty(token) || System.currentTimeMillis()
                > pref.getLong(TOKEN_UPDATED_TIME, 0) + pref.getLong(TOKEN_EXPIRY_INTERVAL, 0)) {
            HttpResponse response = new DefaultHttpClient().execute(new OauthUtility(context, context).getOauthTokenReq());
            int status = response.getStatusLine().getStatusCode();
            if (status < 200 || status >= 300) {
                throw new Exception("Token request failed with status " + status);
            }
            AuthResponseVo responseVo = new Gson().fromJson(EntityUtils.toString(response.getEntity()), AuthResponseVo.class);
            // The reply may carry no issue time; the token is then counted from now.
            if (responseVo.getIssued_at() == 0) {
                responseVo.setIssued_at(System.currentTimeMillis());
            }
            DocManageUtils.saveTokeninPref(pref.edit(), responseVo);
            token = responseVo.getAccess_token();
        }
        listener.onTokenReceived(token);
    }
}
