package com.syvadex.provider.generic;

/**
 * ***************************************************************************
 * Purpose : Singleton holder for the anonymous OAuth access token and its expiry
 * ************************************************************************************
 */
public class OauthAnonymousToken {

    /**
     * Created eagerly, and the field is assigned only here and in getInstance, so the null check
     * there never finds it null.
     */
    private static OauthAnonymousToken instance = new OauthAnonymousToken();
    /**
     * Starts empty, which TokenValidity treats as needing a new token.
     */
    private String mAccessToken = "";
    /**
     * TokenValidity reads the expiry from SharedPreferences, not from this field.
     */
    private String expires_in = "";

    /**
     * This method use to get the instance of the class
     *
     * @return instance
     */
    public static OauthAnonymousToken getInstance() {
        if (instance == null) {
            instance = new OauthAnonymousToken();

        }

        return instance;
    }

    /**
     * This method use to get the access token
     *
     * @return access_token
     */
    public String getAccess_token() {
        return mAccessToken;
    }

    /**
     * This method use to set the access token
     *
     * @param accessToken
     */
    public void setAccess_token(String accessToken) {
        this.mAccessToken = accessToken;
    }

    /**
     * This method use to get the expiresTime
     *
     * @return expiresTime
     */
    public String getExpires_in() {
        return expires_in;
    }

    /**
     * This method use to set the expiresTime
     *
     * @param expiresTime
     */
    public void setExpires_in(String expiresTime) {
        expires_in = expiresTime;
    }

}
