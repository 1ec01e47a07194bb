/*
 * Sends one JSON request over HTTPS with a bearer token and returns the response body as a string.
 * callApiCall serializes the request with Gson, writes it as the body, and reads the body only
 * when the status is 200. Any other status or failure comes out as an Exception carrying the
 * localized upload error message. The one exception is an unknown host, which is rethrown as
 * UnknownHostException and which the upload task maps to a no-internet message. The open
 * connection is kept in a field so disconnectUpload can close it from outside the call.
 */
package com.syvadex.provider.generic.secondarytow.upload;

import android.content.Context;
import android.util.Log;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class DocFileUploadHttpClient {
	/**
	 * Holds the connection opened by the latest callApiCall. That call also disconnects it in its
	 * finally block.
	 */
	private HttpsURLConnection conn ;
	private static final String NO_DATA = "No data from server";
	private static int HTTP_OK = 200;
	/**
	 * Connect timeout in milliseconds (15 seconds). No read timeout is set, so reading the
	 * response is not bounded here.
	 */
	private static int connectionTimeOut=15000;
	private Context context;
	
	public DocFileUploadHttpClient (Context context){
		this.context=context;
		
	}

	private void loadWithProgress() {
		
	}

	public void disconnectUpload(){
		if(null != conn){
			conn.disconnect();
		}
	}
	
	public String callApiCall(String urlStr,
			DocUploadRequestVo request, String token)throws Exception {
		// Stays null unless the status is 200 and the body has at least one line.
		String response = null;
		DataOutputStream dos = null;
		BufferedReader reader = null;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			Gson gson = new Gson();
			// With a null request Gson produces the text "null". It is logged, but the body write
			// below is skipped.
			String params = gson.toJson(request);
			Log.d(Constants.TAG, Constants.TAG+" params->"+params);
			
			Log.d(Constants.TAG, Constants.TAG+ " url->"+urlStr);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept","application/json");
			conn.setRequestProperty("Authorization", "Bearer "+token);
			conn.setConnectTimeout(connectionTimeOut);
			
			// The method is set before getOutputStream connects; setting it afterwards is refused.
			conn.setRequestMethod(request != null ? "POST" : "GET");
			 dos = new DataOutputStream(conn.getOutputStream());
			 
			if (request != null) {
				dos.writeBytes(params);
			}
			
			dos.flush();
			dos.close();
			// Cleared so the finally block does not close the stream a second time.
			dos = null;
			conn.connect();
			int serverResponseCode = conn.getResponseCode();
			Log.d(Constants.TAG, Constants.TAG+"->"+serverResponseCode);
			Log.d(Constants.TAG, Constants.TAG+"->"
					+ conn.getResponseMessage());
			if (serverResponseCode == HTTP_OK) {
				is = conn.getInputStream();
				reader = new BufferedReader(new InputStreamReader(is));
				// Lines are joined with no separator, so a body of "{"a":1," then "b":2}" on two
				// lines becomes "{"a":1,"b":2}". An empty body makes the first readLine return
				// null, and response stays null.
				response = reader.readLine();
				String line = null;
				while ((line = reader.readLine()) != null)
					response += line.toString();
				reader.close();
				if (is != null)
					is.close();
			} else {			
				// This exception is caught by the catch below and rethrown there with the same
				// message.
				throw new Exception(
						context.getResources().getString(R.string.doc_upload_error_message));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The host exception is recreated without its original message. Every other exception,
			// including the non-200 one above, becomes the generic upload error.
			if (e instanceof UnknownHostException) {
				throw new UnknownHostException();
			} else {
				throw new Exception(context.getString(R.string.doc_upload_error_message));
			}
		}finally {
			if(reader != null)
				reader.close();
			if (is != null)
				is.close();
			if (dos != null)
				dos.close();
			// Runs on success and failure alike, so the connection is always released before the
			// method returns.
			if (conn != null)
				conn.disconnect();
		}
		
		return response;
	}

}
