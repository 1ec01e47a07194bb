/*
 * Shows a single location on a map. onCreate reads coordinates and labels from intent extras,
 * parses the coordinates to doubles and requests the map asynchronously; once it is ready,
 * setUpMap adds a marker and zooms to it. Two buttons switch between normal and satellite map
 * types and swap their pressed backgrounds. onPause and onResume record background and foreground
 * state in Constants, and a return from background triggers a job queue sync, while a notification
 * intent with the inactive-driver code shows the inactive logout dialog.
 */
package com.syvadex.provider.generic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.splunk.mint.Mint;

public class MapViewActivity extends FragmentActivity implements View.OnClickListener {
	private GoogleMap map;
	Button btn_map, btn_satellite;
	String strLat, strLong, addr1, addr2, cusName, dispName;
	Double dLat, dLong;
	Intent iLatLongService;

	private SharedPreferences.Editor applicationPreferenceEditor;
	private SharedPreferences applicationPreferences;

	Drawable drawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_it);

		// Preferences are opened from the previous Constants.currentContext, before this activity
		// replaces it a few lines below.
		applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);

		try {
			Constants.currentContext = this;
			Constants.activity = this;
			// Clearing this flag here keeps the onResume that follows creation from starting a
			// sync; onPause sets it again.
			Constants.appMinflag_BG = false;

			Bundle extras = getIntent().getExtras();
			strLat = extras.getString("strLat");
			strLong = extras.getString("strLong");
			addr1 = extras.getString("addr1");
			addr2 = extras.getString("addr2");
			cusName = extras.getString("cusName");
			dispName = extras.getString("incBizName");

			// A missing or malformed coordinate throws here, and the catch below then leaves the
			// map unrequested and the buttons unwired.
			dLat = Double.parseDouble(strLat);
			dLong = Double.parseDouble(strLong);

			setUpMapIfNeeded();
			btn_map = (Button) findViewById(R.id.btn_map);
			btn_map.setBackgroundResource(R.drawable.map_button_pressed);
			btn_satellite = (Button) findViewById(R.id.btn_satellite);
			btn_map.setOnClickListener(this);
			btn_satellite.setOnClickListener(this);
		} catch (NumberFormatException e) {
			Mint.logException(e);

		} catch (Resources.NotFoundException e) {
			Mint.logException(e);
		} catch (Exception e) {
			Mint.logException(e);
		}
	}

	/**
	 * Sets up the map if it has not already been instantiated.
	 * 
	 * This will ensure that we only ever call {@link #setUpMap()} once when
	 * {@link #map} is not null.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (map == null) {
			// Try to obtain the map from the SupportMapFragment.
			((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview)).getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					// Check if we were successful in obtaining the map.
					map = googleMap;
					if (map != null) {
						setUpMap();
					}
				}
			});

		}
	}

	/**
	 * Adds the location marker and moves the camera to it.
	 * <p>
	 * This should only be called once and when we are sure that {@link #map} is not null.
	 */
	private void setUpMap() {

		// An empty display name puts the address in the title, e.g. addr1 "Main St" and addr2
		// "Suite 2" give the title "Main St Suite 2"; otherwise the name is the title and the
		// address becomes the snippet.
		if (!dispName.equalsIgnoreCase(""))
			map.addMarker(new MarkerOptions().position(new LatLng(dLat, dLong)).title(dispName).snippet(addr1 + " " + addr2));
		else
			map.addMarker(new MarkerOptions().position(new LatLng(dLat, dLong)).title(addr1 + " " + addr2));

		// Zoom 16.0 centres the camera on the same point as the marker.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(dLat, dLong), 16.0F);
		map.animateCamera(cameraUpdate);
	}

	@Override
	public void onPause() {
		super.onPause();
		Mint.setFlushOnlyOverWiFi(true);
		Constants.appMinflag_BG = true;
		Constants.isBackground = true;
		Constants.isfromMap = true;
		// Closes the shared progress dialog so it does not stay attached to this paused activity.
		if (DialogHelper.progressSync.isShowing())
			DialogHelper.progressSync.dismiss();

	}

	/**
	 * Replaces the shared DialogHelper.progressSync with a new non-cancellable spinner and sets
	 * the flags that other screens check before dismissing it.
	 */
	public void showJobStatusSyncDialog() {
		try {
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :" + "Class :" + "MapViewActivity" + " Method :" + "showJobStatusSyncDialog" + "Line No:" + 195);
			Mint.logException(e);
		}
	}

	@Override
	protected void onResume() {
		Constants.isBackground = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("fromNotifcation")) {
			// The inactive logout dialog is shown when either the stored push response code or the
			// intent's inactivePushCode matches the inactive-driver code.
			if (applicationPreferences.getString("pushRespCode", "NA").equalsIgnoreCase(Constants.InactiveDriverCode_Push) || extras.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
				String message = applicationPreferences.getString("InactiveErrMessage", "");
				String pushCode = extras.getString("inactivePushCode");
				InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, message, pushCode);

			}
		} else if (Constants.appMinflag_BG && !Constants.isfromQuickAccept) {

			// Runs only after a real return from background (appMinflag_BG set by onPause) and not
			// after a quick accept; the loading dialog is shown before the job queue sync starts.
			showJobStatusSyncDialog();
			new JobQueueSyncData(Constants.activity).doJobQueue();
			Constants.syncQflag = true;

		}
		super.onResume();
	}

	@Override
	public void onClick(View view) {

		try {

			// Any clicked view other than btn_map is treated as the satellite button. map stays
			// null until onMapReady, so a click before then throws and is reported through Mint.
			if (view == btn_map) {
				btn_map.setBackgroundResource(R.drawable.map_button_pressed);
				btn_satellite.setBackgroundResource(R.drawable.satellitebutton_style);
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			} 
			else {
				btn_satellite.setBackgroundResource(R.drawable.satellite_button_pressed);
				btn_map.setBackgroundResource(R.drawable.mapbutton_style);
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		} catch (Exception e) {
			Mint.logException(e);
		}
	}

}
