/*
 * Fetches document metadata from the search API in the background and hands it to a search view,
 * grouped by document type. doInBackground gets an auth token and posts a JSON body holding the
 * single parameter as poNumber, or as contentId when a content id was given to the constructor.
 * onPostExecute sorts the string result. A non-empty docDetailsList is grouped and passed to
 * onDocRetrieved. Empty lists, error descriptions, exception text and invalid responses go to
 * onDocRetrieveFailed. UNAUTHORIZED clears the stored token and calls invalidToken.
 */
package com.syvadex.provider.generic.secondarytow.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.secondarytow.AuthtokenGenerator;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageHttpClient;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.search.DocSearchContract;
import com.syvadex.provider.generic.secondarytow.search.DocSearchResponse;
import com.syvadex.provider.generic.secondarytow.search.DocumentVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.splunk.mint.Mint;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadProgressTask extends AsyncTask<String, Void, String> {

	private WeakReference<Activity> activity;


	 String  response = null;
	private DocSearchContract.View view;
	/**
	 * Only its emptiness is checked; the value sent is always params[0].
	 */
	private String contenid;
	
	public UploadProgressTask (final Activity activity, DocSearchContract.View view){
		this.activity =  new WeakReference<Activity>(activity);
		this.view = view;
	}

	public UploadProgressTask (final Activity activity, DocSearchContract.View view, String contenid){
		this.activity =  new WeakReference<Activity>(activity);
		this.view = view;
		this.contenid = contenid;
	}

	
	protected String doInBackground(final String... params) {
        Log.d(Constants.TAG, "retreving started: "+params);
		try {
			new AuthtokenGenerator().checkAuthTokenWithExpiry(activity.get(), new AuthtokenGenerator.onTokenRefreshListener() {
				public void onTokenReceived(String token) throws Exception{
                    Log.d(Constants.TAG, "onTokenReceived");
					String value = params[0];
					JsonObject jsonObject = new JsonObject();
					// For execute("123"), the two-argument constructor sends {"poNumber":"123"},
					// while the three-argument one with a non-empty id sends {"contentId":"123"}.
					if(TextUtils.isEmpty(contenid))
						jsonObject.addProperty("poNumber",value);
					else 
						jsonObject.addProperty("contentId",value);
					
					Log.d(Constants.TAG, Constants.TAG+" request->"+jsonObject.toString());
					String apiUrl = DocManageConstants.SEARCH_API_URL;

					DocManageHttpClient httpClient = new DocManageHttpClient ();
					response = httpClient.callApiCall(activity.get(), apiUrl,
							jsonObject.toString(), token);
				}
			});
		} catch (UnknownHostException e) {
			return activity.get().getString(R.string.doc_upload_no_internet);
		}
		catch (Exception e) {
			Mint.logException(e);
			// The message is returned as the result, so onPostExecute reports it through
			// onDocRetrieveFailed.
			return e.getLocalizedMessage();
		}
		return response ;
    	
    }
 
    @SuppressLint("CommitPrefEdits")
	@Override
    protected void onPostExecute(String result) {
    	Log.d(Constants.TAG, Constants.TAG+" response->"+result);
    	if(DocManageUtils.isValidResponse(result)){
			if(DocManageUtils.isValidJson(result)){
				try{
					Gson gson   = new Gson();
					DocSearchResponse docSearchResponse = gson.fromJson(result, DocSearchResponse.class);
					// A present list takes priority over any error description in the same
					// response.
					if (docSearchResponse.getDocDetailsList() != null) {
						if(!docSearchResponse.getDocDetailsList().isEmpty()){
							parseDocumentData(docSearchResponse.getDocDetailsList());
						}else{
							// An empty list is reported as a failure with a null message.
							view.onDocRetrieveFailed(null);
						}
					}else if(!TextUtils.isEmpty(docSearchResponse.getErrorDescription())){
						view.onDocRetrieveFailed(docSearchResponse.getErrorDescription());
					}else{
						view.onDocRetrieveFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
					}
				}catch (Exception e) {
					e.printStackTrace();
					view.onDocRetrieveFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
				}
			}else{               	
				if(result.equalsIgnoreCase("UNAUTHORIZED")){
					SharedPreferences preferences  = activity.get().getSharedPreferences(
							Constants.APPSTORAGE, Context.MODE_PRIVATE);
					DocManageUtils.clearTokenInPref(preferences.edit());
					view.invalidToken();
				}else{
					view.onDocRetrieveFailed(result);
				}
			}
		}else{
			// A result that fails isValidResponse is reported as a failure with a null message.
			view.onDocRetrieveFailed(null);
		}
    }

	private void parseDocumentData(List<DocSearchResponse.DocDetails> docDetailsList) {
		HashMap<DocManageConstants.DocUploadSectionType, ArrayList<DocumentVo>> map = new HashMap<>();
		for (DocSearchResponse.DocDetails element :docDetailsList) {
			// Entries with no type code are skipped rather than grouped.
			if (element.documentTypeCode == null) continue;
			// valueOf needs the exact constant name. Any other code throws
			// IllegalArgumentException, which the catch in onPostExecute turns into the generic
			// error.
			DocManageConstants.DocUploadSectionType type = DocManageConstants.DocUploadSectionType.valueOf(element.documentTypeCode);
			ArrayList<DocumentVo> list = map.get(type);
			// The first document of a type creates its list. For codes X, X, Y the map ends with
			// two keys, holding lists of two and one documents.
			if(list == null){
				list = new ArrayList<>();
			}
			DocumentVo docVo = new DocumentVo();
			docVo.setImageName(element.fileName);
			docVo.setContentId(element.contentId);
			docVo.setDocUploadType(element.documentTypeCode);
			list.add(docVo);
			map.put(type,list);
		}

		// The map can be empty when every entry lacked a type code.
		view.onDocRetrieved(map);
	}
}
