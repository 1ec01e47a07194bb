package com.syvadex.provider.generic.secondarytow;

/**
 * OAuth token reply: expires_in is in seconds, issued_at in epoch milliseconds.
 */
public class AuthResponseVo {

    private String access_token;
    private String expires_in;
    private long issued_at;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public long getIssued_at() {
        return issued_at;
    }

    public void setIssued_at(long issued_at) {
        this.issued_at = issued_at;
    }
}
