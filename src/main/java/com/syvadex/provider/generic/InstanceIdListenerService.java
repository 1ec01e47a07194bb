/*
 * Firebase instance-ID service that stores the current push token under "PushRegistered" in the
 * app preferences each time the token is refreshed.
 */
package com.syvadex.provider.generic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIdListenerService extends FirebaseInstanceIdService
{
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	Context context;


    @Override
	public void onCreate() {
        super.onCreate();

        context = this;

       
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
       
    }

	@SuppressLint("StaticFieldLeak")
	@Override
    public void onTokenRefresh()
    {
    		
    		// Preferences are fetched on each refresh, not in onCreate.
    		applicationPreference = getSharedPreferences(Constants.APPSTORAGE,
    				MODE_PRIVATE);
    		applicationPreferenceEditor = applicationPreference.edit();
    		
    	// getToken can return null while no token has been generated yet, and that value is stored
    	// as is.
    	String deviceId = FirebaseInstanceId.getInstance().getToken();
        // The log line leaves out the token value.
        Log.d("Refreshed Token", "Token refreshed");
      
      
                
        applicationPreferenceEditor.putString("PushRegistered",deviceId);
        // commit writes synchronously, so the token is on disk before the callback returns.
        applicationPreferenceEditor.commit();
        
    }
    
    
}
