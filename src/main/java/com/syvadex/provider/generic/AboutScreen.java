/*
 * An about screen: it inflates the about layout, sets up the action bar through setView with a
 * title and a back label, and turns every "Privacy Policy" phrase in the licence text into a link
 * to one fixed privacy page. It also fills the version line from a string resource with "6.1". Any
 * exception during setup is logged to the crash reporter, not thrown. A click finishes the screen.
 */
package com.syvadex.provider.generic;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutScreen extends GenericActionBarActivity implements View.OnClickListener{
	private TextView eula_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
		LayoutInflater inflator = LayoutInflater.from(this);
		app = inflator.inflate(R.layout.about_screen,null);
		setContentView(app);
		setView(this,app,null,"RoadSmart Mobile","Back");
		
	
		eula_text = (TextView) findViewById(R.id.eula_body_1_text);
		// Every "Privacy Policy" match links to the same privacy page
		Linkify.TransformFilter mTransform = new Linkify.TransformFilter() {
			@Override
			public String transformUrl(Matcher match, String url) {
				return new String("https://provider-portal.example/rr-prd/rspweb/pages/common/privacy.jsp");
			}
		};
		Pattern pattern= Pattern.compile("Privacy Policy");
		// With an empty scheme, Linkify adds no prefix, so the link target is exactly the string
		// the transform filter returns.
		String scheme = "";

		Linkify.addLinks(eula_text, pattern, scheme, null, mTransform);
		
		// For displaying version information
		TextView aboutTxt = (TextView)findViewById(R.id.txt_about);	
		aboutTxt.setText(getString(R.string.about_info, "6.1"));    
	}catch(Exception e){
		Mint.logException(e);
	}
	
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// From this pause on, the crash reporter sends its queued reports only over Wi-Fi.
		Mint.setFlushOnlyOverWiFi(true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		// Any view that uses this activity as its click listener closes the screen and returns to
		// the previous one.
		AboutScreen.this.finish();
	}
}
