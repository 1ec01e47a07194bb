/*
 * Decides whether the anonymous OAuth token has to be fetched again, and shows login-related error
 * dialogs. TokenValidity returns true when the singleton token is empty or its stored lifetime is
 * within a minute of ending, using the login time and "expires_in" kept in app preferences.
 * alertMessage picks a dialog layout from the title constant and builds it on Constants.activity.
 * Both methods read global state from Constants.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * ***************************************************************************
 * Purpose : When you access web service Token is valid or Not
 * ************************************************************************************
 */
public class OAuthTokenCheck {
    /*
     * This Method check the Token Expire or Not
	 * 
	 * @return flag
	 */
    public static boolean TokenValidity() {
        // Every check clears the offline suffix that other screens append to their footer status
        // text.
        Constants.offlineString = "";
        boolean flag;
        OauthAnonymousToken authToken = OauthAnonymousToken.getInstance();


        // The OauthUtility instance is created only for what its constructor does and is not kept.
        new OauthUtility(Constants.currentContext, Constants.activity);
        // When Activity start first time then Token is Empty || null
        if (authToken.getAccess_token().equals("") || authToken.getAccess_token().equals(null)) {

            // True here means a new token is needed, not that the current one is valid.
            flag = true;

        } else {

            SharedPreferences appStorage = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_APPEND);

            // A missing login time defaults to 0, so elapsed time equals the whole clock value and
            // the flag comes out true. "expires_in" holds seconds and 60 is subtracted: with 3600
            // the flag turns true once more than 3,540,000 ms have passed. A missing or
            // non-numeric value makes Long.parseLong throw.
            long oAuthLoginTime = appStorage.getLong("AnonymousLoginTime", 0);
            // Check Server Token get Expires or Not
            if (System.currentTimeMillis() - oAuthLoginTime > (Long.parseLong(appStorage.getString("expires_in", "")) - 60) * 1000) {

                flag = true;
            } else {
                flag = false;
            }
        }


        return flag;
    }

    /**
     * This Method Display Alert Dialog
     *
     * @param codeOrError -Dialog Body
     * @param codeType    -Dialog Title
     * @throws Exception
     */
    public static void alertMessage(final String codeOrError, String codeType) throws Exception {

        // This Display the Error Message
        if (codeType.equals(Constants.we_are_sorry)) {
            // For the "we are sorry" title, only account-locked, network-unavailable and
            // login-error messages get a message and buttons; any other message gets a dialog with
            // just the title.
            AlertDialog.Builder builder = new AlertDialog.Builder(Constants.activity);
            if (codeOrError.equals(Constants.account_locked) || codeOrError.equals(Constants.network_unavailable)) {
                // AlertDialog buttons close the dialog when tapped; this listener only cancels
                // explicitly for network-unavailable, and the neutral listeners do nothing more.
                builder.setMessage(codeOrError).setCancelable(false).setPositiveButton(Constants.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (codeOrError.equals(Constants.network_unavailable)) {
                            dialog.cancel();
                        }
                    }
                }).setNeutralButton(Constants.call_allstate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
            } else if (codeOrError.equals(Constants.login_error)) {
                builder.setMessage(codeOrError).setCancelable(false).setPositiveButton(Constants.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setNeutralButton(Constants.call_allstate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
            }

            AlertDialog alert = builder.create();
            alert.setTitle(codeType);
            alert.show();

        } else if (codeType.equals(Constants.please_fix)) {
            // The "please fix" title shows the message with one OK button; any title other than
            // these two shows nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(Constants.activity);
            builder.setMessage(codeOrError);

            builder.setPositiveButton(Constants.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });

            AlertDialog alert = builder.create();
            alert.setTitle(codeType);
            alert.show();
        }
    }
}
