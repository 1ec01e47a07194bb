/*
 * Shows the stored serviceTips text under the Special Instructions title, with a footer that
 * reflects the driver's duty status. onCreate reads everything from the APPSTORAGE preferences of
 * Constants.currentContext, so the screen shows the values last saved there. onResume sends the
 * user into the logout flow once the session has expired.
 */
package com.syvadex.provider.generic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SpecialInstructionsActivity extends GenericActionBarActivity implements View.OnClickListener{

	private static SharedPreferences.Editor applicationPreferenceEditor;
	private EncryptionUtils encryptionUtils;
	private TextView serviceTipsTextView;
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	private static SharedPreferences applicationPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		encryptionUtils = new EncryptionUtils(Constants.currentContext);
		applicationPreferences = Constants.currentContext
				.getSharedPreferences(Constants.APPSTORAGE,0);
		applicationPreferenceEditor=applicationPreferences.edit();
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		// The inflated layout is kept in the inherited app field, which setView also receives.
		app = mInflater.inflate(R.layout.activity_special_instructions, null);

		setContentView(app);
		img_FooterImage = (ImageView) app.findViewById(R.id.img_loginInfo);
		txt_FooterStatus = (TextView) app.findViewById(R.id.txt_FooterStatus);
		serviceTipsTextView=(TextView) findViewById(R.id.serviceTipsText);
		// These flags pick the footer. Off duty gives red and the unavailable text. On duty with
		// mobileDirect set to on gives blue, with the mobile-web or direct text depending on
		// mobileWebDirect. On duty otherwise gives green and the available text. Every text ends
		// with Constants.offlineString, which is empty or (OFFLINE).
		String mobileDirectFlag = applicationPreferences.getString("mobileDirect", null);
		boolean custMobileAppFlag =  applicationPreferences.getBoolean("mobileWebDirect",false);
		setView(this, app, null,"Special Instructions","Back");
		
		Log.d("serviceTips", ""+applicationPreferences.getString("serviceTips", null));
		serviceTipsTextView.setText(applicationPreferences.getString("serviceTips", null));
		
		// footer status
		if (Constants.isOffDutyFlagSet())
		{
			img_FooterImage.setImageResource(R.drawable.status_red);
			txt_FooterStatus.setText(getString(R.string.cancelJob_unavailable)+ Constants.offlineString);
		} else if (Constants.isOnDutyFlagSet()) 
		{
			if (mobileDirectFlag.equalsIgnoreCase("on"))
			{
				img_FooterImage.setImageResource(R.drawable.status_blue);
				if (custMobileAppFlag)
				{
					txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)+ Constants.offlineString);
				}else
				{
				txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)+ Constants.offlineString);
				}
			} else 
			{
				img_FooterImage.setImageResource(R.drawable.status_green);
				txt_FooterStatus.setText(getString(R.string.jobQueueDet_available) + Constants.offlineString);

			}
		}
		

		// Only the large-font setting changes the tips text, setting it to 16 sp; with small font
		// the layout's size stands.
		if (!applicationPreferences.getBoolean("smallfontflg",
				false)) {
			serviceTipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		}
		
		
	}
	
	
	@Override
	protected void onResume() {
		 
		super.onResume();
		// Checked on every resume, so coming back to the screen after the timeout also logs out.
		if (isSessionExpired()) {// checking for session timeOut
			
			startLogoutFlow();
		}
		
	}
	
	@Override
	public void onClick(View v) {

	}
	

}
