/*
 * Posts a multipart entity over HTTPS on a background thread and hands the response body, or null,
 * to a ConnCompleteCallback. OAuthTokenCall is the entry point: when
 * OAuthTokenCheck.TokenValidity() returns true it first requests a token asynchronously with this
 * object as listener, and onActionComplete then starts the post; otherwise the post starts at
 * once. The stored access_token preference links the two steps. An empty reply is retried through
 * retryConnection, with counters kept in fields.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.splunk.mint.Mint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;

/** class to make web service call*/
public class WebServiceHelper implements WebServiceListener{
	/**
	 * Set only in OAuthTokenCall; onActionComplete calls parseOAuthResponse on it.
	 */
	private OauthUtility mAnonymousLogin;
	Context mycontext ; 
    MultipartEntity entity;
    String responseFromWS;
    private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	/**
	 * progress counts retries and progressStatus mirrors it against the cap of 2; neither is reset
	 * after construction, so the cap covers every call made through this instance.
	 */
	private int progressStatus = 0,progress =0;
	/**
	 * Written by the worker thread and read by the callback runnable; it stays null after an
	 * exception or an empty reply.
	 */
	String responseBody  = null ;
    ConnCompleteCallback callback;

	/*
	 * Constructor of the class - to assign the context
	 * @param - context
	 * @param - callback
	 * @param - MultiPartEntity  - entity
	 */
	public WebServiceHelper(Context mycontext,ConnCompleteCallback callback,MultipartEntity  entity) 
	{
		this.mycontext = mycontext ; 
		this.entity = entity ; 
		progressStatus =0 ;
		progress =0 ;
		applicationPreference = mycontext.getSharedPreferences(Constants.APPSTORAGE, 0);
	    applicationPreferenceEditor = applicationPreference.edit();
	    this.callback = callback;
	}

	/*
	 * Handles the OAuth token call
	 */
	public void OAuthTokenCall() {
		responseFromWS= null;
		// If building the token request or starting its call throws, the exception is only logged,
		// so no post is made and the callback is not called.
		if(OAuthTokenCheck.TokenValidity())
		{
			try {
				mAnonymousLogin = new OauthUtility(mycontext, mycontext);
				HttpPost oauthTokenReq = null;
				oauthTokenReq = mAnonymousLogin.getOauthTokenReq();
				new OAuthWebServiceCall(this, mycontext.getApplicationContext()).execute(oauthTokenReq);
			} catch(Exception e) {
				Mint.logException(e);
			}
		}else
		{
			makeWebServiceCall();
		}
	}
	/*
	 * Handles the web service call
	 */
	public void makeWebServiceCall()
	{
		new Thread(new Runnable() {
			public void run() 
			{
				HttpsURLConnection connection = null;
				try {
					responseBody = null ;
					String ServiceURL = null ;
					
					if(applicationPreference.getString(Constants.dynamicURL,null) != null){
						ServiceURL = "https://"+applicationPreference.getString(Constants.dynamicURL,null)+"/interceptor";	
					}else{
					ServiceURL = Constants.INTERCEPTOR;
					}
					URL interceptorURL = null ; 
					interceptorURL  = new URL(ServiceURL);
					connection = (HttpsURLConnection) interceptorURL.openConnection();
					//Indicates that the application intends to write data to the URL connection
					// Default value is 'false'.
					connection.setDoOutput(true);
					//Indicates that the application intends to read data from the URL connection.
					//Default value is 'true'.
					connection.setDoInput(true);
					connection.setRequestMethod("POST");
					//Sets the request to identify the requesting user agent
					connection.setRequestProperty("User-Agent", "serviceName");
					// The Content-Type, with its multipart boundary, comes from the entity so it
					// matches what writeTo writes below.
					connection.setRequestProperty(entity.getContentType().getName(),entity.getContentType().getValue());
					// Sets the connection timeout for a URLConnection 
					connection.setConnectTimeout(Constants.connectionTimeOut);
					String auth_token = applicationPreference.getString("access_token", "");

					// The bearer header is added only when the key exists, so after
					// onActionComplete removes a rejected token the post goes out without
					// Authorization.
					if(applicationPreference.contains("access_token")) {
						connection.setRequestProperty(Constants.AUTHORIZATION, Constants.BEARER+auth_token);
					}					
					OutputStream oStream	= connection.getOutputStream();
					entity.writeTo(oStream);
					oStream.close();
					connection.connect();
					InputStream iStream = connection.getInputStream();
					connection.getResponseCode();
					BufferedReader in = null;
					try {
						in = new BufferedReader(new InputStreamReader(iStream));
					} catch (IllegalStateException e) {
						ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:413");	
						Mint.logException(e);
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
						}
					}
					try {
						// Lines are joined without separators, so lines a and b become ab; a null
						// first line means the reply was empty.
						responseBody = in.readLine();
						String line="";
						while ((line=in.readLine())!=null) {
							responseBody+=line;
						}
						// For an empty reply the first two passes start a new attempt (progress 0
						// to 1, then 1 to 2) and return, skipping the callback here so the new
						// thread delivers it; the third empty reply falls through and the callback
						// gets null.
						if(progressStatus<2 && responseBody ==null){
							progressStatus = retryConnection();
							return;
						}
					} catch (IOException e1) {
						ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:429");
						Mint.logException(e1);
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
						}
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e2) {
								Mint.logException(e2);
							}
						}
					}
				} catch (HttpResponseException e) {
					ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:440");
					Mint.logException(e);
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
					}
				} catch (ClientProtocolException e) {
					ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:449");
					Mint.logException(e);
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
					}
				} catch (IOException e) {
					ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:459");
					Mint.logException(e);
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
						}
				} catch (IllegalStateException e) {
					ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:459");
					Mint.logException(e);
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
					}
				}
				catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :WebServiceHelper Method :makeWebServiceCall"+"Line No:469");
					Mint.logException(e);
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
					}
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				// From an Activity the result is posted to its UI thread; for any other context
				// the callback runs on this worker thread.
				if (mycontext instanceof Activity) {
					((Activity) mycontext).runOnUiThread(new Runnable() {
						public void run() {
							if (callback != null) {
								callback.requestComplete(responseBody);
							}
						}
					});
				} else {
					if (callback != null) {
						callback.requestComplete(responseBody);
					}
				}
			}		
		}).start();
	}

	/**
	 * Makes the web service call again and returns the number of retries so far
	 */
	public int retryConnection() {
		// progressStatus is raised before the new thread starts, so that attempt already sees the
		// higher count.
		progressStatus = ++progress;
		makeWebServiceCall();
		return progress;
	}
	/*
	 * The Method is invoked when the Token call webservice completes
	 */
	@Override
	public void onActionComplete(InputStream inputstream) {

		if(null != inputstream){
			InputStreamReader   reader = new InputStreamReader(inputstream); 
			StringBuilder resp = new StringBuilder();
			BufferedReader     in = new BufferedReader(reader);
			String line = null;
			try {
				line = in.readLine(); 
			} catch (IOException e) {
				Mint.logException(e);
			}
			// An IOException on a later line stops reading but keeps what was read; one on the
			// first line leaves resp empty.
			while (line != null) {
				resp.append(line);
				try {
					line = in.readLine();
				} catch (IOException e) {
					Mint.logException(e);
					line = null;
				}
			}	

			String statuscode = mAnonymousLogin.parseOAuthResponse(resp.toString());
			// Both branches make the post; a non-success status only removes access_token first,
			// so the post goes without a bearer header.
			if(statuscode.equals(Constants.success)){
				makeWebServiceCall();
			}else {
				//delete the access token in shared preference
				if(applicationPreference.contains("access_token")) {
					applicationPreferenceEditor.remove("access_token").apply();
				}				
				makeWebServiceCall();
			}
		}else {
			//delete the access token in shared preference
			if(applicationPreference.contains("access_token")) {
				applicationPreferenceEditor.remove("access_token").apply();
			}			
			// A null stream means the token call gave no reply; the token is dropped and the post
			// is still made.
			makeWebServiceCall();
		}	
	}
}
